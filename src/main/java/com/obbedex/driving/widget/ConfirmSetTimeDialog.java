/*
 * Shows a full-window dialog with one input field and one confirm label, whose tap hands the
 * trimmed input to a DialogClickInterface. init inflates the layout and must receive an Activity
 * context, since it casts it. setContentHint stores the hint in tip, which the confirm handler
 * later uses both to allow empty input and as the toast text when input is rejected. Confirming
 * does not dismiss the dialog, so the callback's owner decides when to close it.
 */
package com.obbedex.driving.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.driving.R;
import com.obbedex.driving.utils.UIHelper;

public class ConfirmSetTimeDialog extends Dialog implements DialogInterface.OnShowListener {
    private static final int DEFAULT_THEME = R.style.confirm_dialog;
    private EditText content_et;
    private TextView tv_confirm;
    private DialogClickInterface dialogClickInterface;
    private View contentView;
    private Context context;
    private Activity _activity;

    /**
     * Last hint passed to setContentHint; it is read at tap time, so it may be set before or after
     * setRight.
     */
    private String tip;


    public void setClicklistener(DialogClickInterface clicklistener) {
        this.dialogClickInterface = clicklistener;

    }

    public ConfirmSetTimeDialog(Context context, boolean cancelAble, OnCancelListener cancelListener) {
        super(context, cancelAble, cancelListener);
        this.init(context);

    }

    public ConfirmSetTimeDialog(Context context, int theme) {
        super(context, theme);
        this.init(context);

    }

    public ConfirmSetTimeDialog(Context context) {
        super(context, R.style.confirm_dialog);
        this.init(context);
    }


    private void init(Context context) {
        this.context = context;
        _activity = (Activity) context;
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = 17;
        wl.height = -1;
        wl.width = -1;
        window.setAttributes(wl);
        // Outside touches do not close the dialog, and confirming does not either, so closing is
        // left to the caller.
        this.setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, R.layout.dialog_confirm_settime, null);
        this.setContentView(contentView);
        this.tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
        content_et = (EditText) this.findViewById(R.id.content_et);
        this.setOnShowListener(this);
    }


    public ConfirmSetTimeDialog setContentHint(String hint) {
        content_et.setHint(hint);
        this.tip = hint;
        return this;
    }

    public ConfirmSetTimeDialog setRight(String right) {
        this.tv_confirm.setText(right);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // With no callback registered the tap does nothing, not even validation. Input of
                // only spaces trims to empty, so it passes only when tip contains the
                // scheduled-time text.
                if (dialogClickInterface != null) {
                    // An empty input is accepted when the hint is about the scheduled time
                    if ((tip != null && tip.contains("定时时间")) || !TextUtils.isEmpty(content_et.getText().toString().trim())) {
                        dialogClickInterface.cinfirm(content_et.getText().toString().trim());

                    } else {
                        // Rejected input shows the hint as the toast message, or a fixed default
                        // when no hint was set.
                        if (TextUtils.isEmpty(tip))
                            UIHelper.showToast("内容不能为空哟");
                        else
                            UIHelper.showToast(tip);
                    }
                }
            }
        });
        return this;
    }


    /**
     * Sets the hint before wiring the confirm label; returns this dialog for further chaining.
     */
    public ConfirmSetTimeDialog configContentEt(String hint, String right) {
        return this.setContentHint(hint).setRight(right);
    }

    /**
     * Stricter form of the confirm check: it rejects empty input whatever the hint says. It
     * matches the tapped view by id against tv_confirm and ignores other views.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == tv_confirm.getId()) {
                if (dialogClickInterface != null) {
                    if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
                        if (TextUtils.isEmpty(tip))
                            UIHelper.showToast("内容不能为空哟");
                        else
                            UIHelper.showToast(tip);
                        return;
                    }
                    dialogClickInterface.cinfirm(content_et.getText().toString().trim());
                }
            }
        }
    };


    public void onShow(DialogInterface dialog) {
    }


    /**
     * Receives the trimmed input once it passes the checks in setRight.
     */
    public interface DialogClickInterface {
        void cinfirm(String content);

    }
}

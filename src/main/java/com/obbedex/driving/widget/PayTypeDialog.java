/*
 * Shows the payment choices as a sheet pinned to the bottom of the screen and routes every tap
 * through one click handler.
 */
package com.obbedex.driving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.driving.R;

/**
 * Bottom sheet to choose WeChat Pay or Alipay. A choice closes it and then calls the listener;
 * 取消 only closes it.
 */
public class PayTypeDialog extends Dialog implements View.OnClickListener {
    private OnShareListener listener;

    public PayTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay_type);
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window a
        // full-width sheet as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.pay_wechat).setOnClickListener(this);
        findViewById(R.id.pay_alipay).setOnClickListener(this);
        findViewById(R.id.pay_cancel).setOnClickListener(this);
    }

    public void setListner(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the listener runs, so whatever the listener opens appears
        // with the sheet already gone.
        dismiss();
        // pay_cancel matches neither branch, so it only dismisses; setListner must have been
        // called before a payment button is tapped.
        if (v.getId() == R.id.pay_wechat) {
            listener.onWecatPay();
        } else if (v.getId() == R.id.pay_alipay) {
            listener.onAliPay();
        }
    }

    public interface OnShareListener {
        void onWecatPay();

        void onAliPay();
    }
}

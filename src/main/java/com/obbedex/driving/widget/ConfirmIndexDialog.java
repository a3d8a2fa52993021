/*
 * Builds a full-window dialog from its layout, fills it from an ad bean and hands the close tap to
 * the listener set with setClicklistener. The constructor does all the layout work, so setData can
 * be called any time after it.
 */
package com.obbedex.driving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.R;
import com.obbedex.driving.bean.AdvertisingBean;

/**
 * Full-screen advertisement popup: the ad's image and title with a close button, which calls the
 * DialogClickInterface with an empty string.
 */
public class ConfirmIndexDialog extends Dialog {
    private ImageView index_img;
    private TextView index_title;
    /**
     * Must be set before the close button is tapped, since the click calls it directly.
     */
    private DialogClickInterface dialogClickInterface;

    public void setClicklistener(DialogClickInterface clicklistener) {
        this.dialogClickInterface = clicklistener;
    }

    public ConfirmIndexDialog(Context context) {
        super(context, R.style.confirm_dialog);
        this.init(context);
    }

    private void init(Context context) {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 17 is Gravity.CENTER and -1 is MATCH_PARENT, so the window fills the screen in both
        // directions.
        wl.gravity = 17;
        wl.height = -1;
        wl.width = -1;
        window.setAttributes(wl);
        // Taps outside the content do nothing; Back can still cancel, as the dialog stays
        // cancelable.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(View.inflate(context, R.layout.dialog_confirm_index, null));
        index_img = (ImageView) findViewById(R.id.index_img);
        index_title = (TextView) findViewById(R.id.index_title);
        findViewById(R.id.index_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The close button does not dismiss the dialog itself; the listener has to do it.
                dialogClickInterface.cinfirm("");
            }
        });
    }

    public void setData(AppContext ac, AdvertisingBean.DataObject ad) {
        // The image loads through AppContext.setImage from the ad's img value, and the title goes
        // straight into the text view.
        ac.setImage(index_img, ad.getImg());
        index_title.setText(ad.getTitle());
    }

    public interface DialogClickInterface {
        void cinfirm(String s);
    }
}

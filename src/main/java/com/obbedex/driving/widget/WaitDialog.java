package com.obbedex.driving.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obbedex.driving.R;

/**
 * Progress dialog with a spinner and a message.
 */
public class WaitDialog extends Dialog {
    private TextView message;

    public WaitDialog(Context context) {
        super(context, R.style.confirm_dialog);
        setContentView(R.layout.dialog_wait);
        message = (TextView) findViewById(R.id.wait_message);
    }

    /**
     * Sets the message and shows the dialog if it is not showing yet.
     */
    public void showMessage(String text) {
        message.setText(text);
        if (!isShowing()) {
            show();
        }
    }
}

package com.obbedex.driving.widget;

import android.content.Context;

/**
 * The update prompt: ConfirmLinkDialog with its config(title, message, left, right, listeners).
 * It closes only through its buttons, so a forced update cannot be dismissed with Back.
 */
public class UpdateDialog extends ConfirmLinkDialog {

    public UpdateDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}

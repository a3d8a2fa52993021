package com.obbedex.driving.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Plain alert dialogs.
 */
public class DialogHelp {

    /** A question with 确定 (runs onOk) and 取消. */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null);
    }
}

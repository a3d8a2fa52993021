/*
 * Shows toasts from any thread and starts activities by class, optionally with extras or with a
 * request code for a result.
 */
package com.obbedex.driving.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.obbedex.driving.AppContext;

/**
 * Toasts and screen changes.
 */
public class UIHelper {

    /** Shows a short toast; may be called from any thread. */
    public static void showToast(final String msg) {
        // Toasts must be made on a thread with a looper; off the main thread the call is posted to
        // the main looper and runs again there, where this check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        // The application context lets the toast show without an activity.
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a number (callers pass AMap error codes). */
    public static void showToast(int code) {
        showToast(String.valueOf(code));
    }

    public static void jump(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void jump(Context context, Class<?> cls, Bundle bundle) {
        // putExtras copies the bundle's entries into the intent; the target reads them from its
        // intent's extras.
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }

    public static void jumpForResult(Activity activity, Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void jumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }

    /** A click listener that closes the activity. */
    public static View.OnClickListener finish(final Activity activity) {
        // The listener ignores the clicked view, so it can be set on any button that should close
        // the screen.
        return v -> activity.finish();
    }
}

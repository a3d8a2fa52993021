/*
 * Reads the running app's own version from the package manager and places phone calls, all through
 * static methods that need no instance.
 */
package com.obbedex.driving.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.obbedex.driving.AppContext;

/**
 * The installed app's version, and phone calls.
 */
public class TDevice {

    /**
     * Looks up the app's own package; the checked NameNotFoundException is rethrown as
     * IllegalStateException, so callers declare nothing.
     */
    private static PackageInfo packageInfo() {
        AppContext ac = AppContext.getInstance();
        try {
            return ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        // Each call queries the package manager again; nothing is cached between calls.
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    /** Calls the number; without the CALL_PHONE grant the dialler opens with it instead. */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL dials at once and needs the grant; ACTION_DIAL only opens the dialler with
        // the number filled in, so it works without it.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        activity.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

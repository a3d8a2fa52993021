/*
 * Opens the store page for the running app's package through a market: link. When no installed app
 * handles that link, it shows a toast instead.
 */
package com.obbedex.driving.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the app store.
 */
public class AppMarketUtils {

    public static void gotoMarket(Context context) {
        try {
            // The package name comes from the context, so the caller passes no id.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            UIHelper.showToast("未找到应用市场");
        }
    }
}

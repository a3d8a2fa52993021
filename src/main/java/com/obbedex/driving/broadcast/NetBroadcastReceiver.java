/*
 * Reacts to a connectivity broadcast by checking the mobile and Wi-Fi network info from
 * ConnectivityManager and reporting online or offline through a single registered
 * NetContentListener. setNetContentListener must be called before any broadcast arrives, because
 * onReceive calls the listener with no null check.
 */
package com.obbedex.driving.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 【检测手机网络状态是否有网络】
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices that lack that network type, so each result is
        // checked for null before use.
        NetworkInfo mobileNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With neither network info, nothing is reported at all.
        if (mobileNetworkInfo == null && wifiNetworkInfo == null) {
            return;
        } else if ((mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())) {
            netContentListener.netContent(true);
        } else {
            // Reached when at least one info exists but neither is connected, such as both
            // disconnected.
            netContentListener.netContent(false);
        }
    }


    /**
     * Only one listener is kept; a later setter call replaces it.
     */
    private NetContentListener netContentListener;

    public interface NetContentListener {
        public void netContent(boolean value);
    }

    public void setNetContentListener(NetContentListener netContentListener) {
        this.netContentListener = netContentListener;
    }
}

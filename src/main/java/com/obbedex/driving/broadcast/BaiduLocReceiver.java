package com.obbedex.driving.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what BroadcastManager sends: a location ("baidu_loc_success" / "baidu_loc_failure"
 * with lat, lon, province, city, address) or a push type (action "type").
 */
public abstract class BaiduLocReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("type".equals(intent.getAction())) {
            onType(intent.getStringExtra("type"));
        } else {
            onLocation("baidu_loc_success".equals(intent.getAction()), intent.getStringExtra("lat"), intent.getStringExtra("lon"),
                    intent.getStringExtra("province"), intent.getStringExtra("city"), intent.getStringExtra("address"));
        }
    }

    protected abstract void onLocation(boolean success, String lat, String lon, String province, String city, String address);

    protected abstract void onType(String type);
}

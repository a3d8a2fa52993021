/*
 * Passes location results and push-type messages between app components through
 * LocalBroadcastManager, using fixed action strings and string extras. A BaiduLocReceiver is
 * registered for two location actions or for the push action, and the matching send methods build
 * intents that reach it. The action string a sender passes must equal one of the registered
 * actions, or no receiver gets the intent.
 */
package com.obbedex.driving.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/** Broadcasts inside this app only (LocalBroadcastManager): no other app receives or sends them. */
public class BroadcastManager {

    //注册接收百度定位地址广播
    public static void registerBaiduLocReceiver(Context context, BaiduLocReceiver baiduLocRecevier) {
        // One filter holds both the success and failure actions, so a single receiver gets both
        // outcomes and must check the intent action to tell them apart.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("baidu_loc_success");
        intentFilter.addAction("baidu_loc_failure");
        LocalBroadcastManager.getInstance(context).registerReceiver(baiduLocRecevier, intentFilter);
    }

    //解除注册百度定位地址广播
    public static void unRegisterBaiduLocReceiver(Context context, BaiduLocReceiver baiduLocRecevier) {
        // Must be given the same receiver instance that was registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(baiduLocRecevier);
    }

    //发送百度接收地址的广播
    public static void sendBaiduLocBroadcast(Context context, String action, String
            lat, String lon, String province, String city, String address) {
        // Extra keys are fixed strings, so a receiver must read exactly "lat", "lon", "province",
        // "city" and "address"; any value may be null.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("address", address);
        // Delivery is limited to receivers registered with LocalBroadcastManager for the same
        // action, such as "baidu_loc_success" or "baidu_loc_failure".
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    //注册接收Jpush 类型
    public static void registerJpushType(Context context, BaiduLocReceiver baiduLocRecevier) {
        // The action is the literal "type", the same word as the extra key that sendJpushBroadcast
        // sets.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("type");
        LocalBroadcastManager.getInstance(context).registerReceiver(baiduLocRecevier, intentFilter);
    }


    //发送Jpush 广播
    public static void sendJpushBroadcast(Context context, String action, String type) {
        // A receiver registered by registerJpushType only gets this intent when action is "type".
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("type", type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

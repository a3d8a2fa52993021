package com.obbedex.driving.broadcast;

import android.content.BroadcastReceiver;

/**
 * The receiver type BroadcastManager registers for its location ("baidu_loc_success" /
 * "baidu_loc_failure") and push ("type") broadcasts; a subclass handles them in onReceive.
 */
public abstract class BaiduLocReceiver extends BroadcastReceiver {
}

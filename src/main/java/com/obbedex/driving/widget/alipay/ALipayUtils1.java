package com.obbedex.driving.widget.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string with Alipay. The SDK call blocks, so it runs on a worker thread; the result
 * status ("9000" is paid) comes back to PayCallBack on the main thread.
 */
public class ALipayUtils1 {
    private Activity activity;
    private PayCallBack payCallBack;

    public ALipayUtils1(Activity activity, PayCallBack payCallBack) {
        this.activity = activity;
        this.payCallBack = payCallBack;
    }

    public void toALiPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payCallBack.PayComplete(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    public interface PayCallBack {
        void PayComplete(String resultStatus);
    }
}

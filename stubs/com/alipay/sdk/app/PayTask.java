// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: no Alipay app or account exists
// here, so every payment ends UNPAID: payV2 answers resultStatus "4000" (payment failed), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once (the real call blocks while the user pays, so callers run it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        return result;
    }
}

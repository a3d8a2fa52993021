// Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi): the app's handle to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** False when no WeChat app takes the request. */
    boolean sendReq(PayReq req);
}

// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), a sign-in/share service: a Qzone share needs the QQ
// app, which no device here has, so it reports onError (code -1, "QQ is not installed") to the listener and
// shares nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed",
                "Qzone share of " + params.getString("targetUrl") + " for app " + token.getAppId()));
    }
}

// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), a sign-in/share service: a Qzone share needs the QQ
// app, which no device here has, so it reports onError to the listener and shares nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }
}

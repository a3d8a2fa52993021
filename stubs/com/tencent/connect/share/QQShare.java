// Stand-in for the QQ SDK's QQShare (com.tencent.connect.share): a share to a QQ friend needs the QQ app, which
// no device here has, so it reports onError to the listener and shares nothing.
// The keys name the share's parameters in the Bundle.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    /** A web page with a title, summary and image. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }
}

/*
 * Sends ShareContent to QQ Zone or QQ friends through the Tencent SDK. The constructor reads the
 * QQ app id from ShareBlock and creates the Tencent and QQShare objects only when that id is
 * non-empty. share() picks a path by shareType, fills a new Bundle from the content and posts the
 * SDK call to the main handler. Every SDK result goes to the shared static iUiListener, which only
 * logs it. The Context given to the constructor must be an Activity, because share casts it.
 */
package com.obbedex.driving.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obbedex.driving.R;
import com.obbedex.driving.share.ShareBlock;
import com.obbedex.driving.share.model.IShareManager;
import com.obbedex.driving.share.model.PlatformActionListener;
import com.obbedex.driving.share.model.ShareContent;
import com.socks.library.KLog;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareManager implements IShareManager {
    //qq空间
    public static final int QZONE_SHARE_TYPE = 0;

    //qq好友
    public static final int TALK_SHARE_TYPE = 1;
    private Context mContext;
    private QQShare mQQShare;
    private String mAppId;
    private Tencent mTencent;
    protected PlatformActionListener mPlatformActionListener;

    /**
     * Static, so all instances share it; success, error and cancel are only logged here and no
     * result is returned to the caller.
     */
    public static final IUiListener iUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            KLog.a("分享成功");
        }

        @Override
        public void onError(UiError e) {
            KLog.a("分享失败");
        }

        @Override
        public void onCancel() {
            KLog.a("分享取消");

        }
    };

    public QQShareManager(Context context) {
        mAppId = ShareBlock.getInstance().getQQAppId();
        mContext = context;
        // With an empty or null app id, mTencent and mQQShare stay null, and later share calls do
        // nothing because the posted runnables check for null.
        if (!TextUtils.isEmpty(mAppId)) {
            mTencent = Tencent.createInstance(mAppId, context);
            mQQShare = new QQShare(context, mTencent.getQQToken());
        }
    }


    /*分享网页连接*/
    private void shareWebPage(final Activity activity, final ShareContent shareData) {
        final Bundle params = new Bundle();

        shareWebPageQzone(activity, shareData, params);
    }

    /*分享网页连接到QQ*/
    private void shareWebPageQQ(final Activity activity, ShareContent shareData, Bundle params) {
        // Keys come from QQShare constants, and the default type shares text with a link; null
        // fields from the content, as ShareContentPic returns, are stored as null.
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareData.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareData.getURL());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareData.getContent());
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareData.getImageUrl());
        doShareToQQ(activity, params);
    }

    /*分享网页连接到QQ空间*/
    private void shareWebPageQzone(final Activity activity, ShareContent shareData, Bundle params) {
        // Qzone takes plain string keys, and its image is passed as a list rather than a single
        // string.
        params.putString("title", shareData.getTitle());
        params.putString("summary", shareData.getContent());
        params.putInt("req_type", 1);
        params.putString("targetUrl", shareData.getURL());
        ArrayList<String> imageUrls = new ArrayList<>();
        // The list always has exactly one entry, which is null when the content has no image URL.
        imageUrls.add(shareData.getImageUrl());
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(activity, params);
    }

    /*实际API调用QQ分享*/
    private void doShareToQQ(final Activity activity, final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // Covers the case where no app id was configured.
                if (null != mQQShare) {
                    mQQShare.shareToQQ(activity, params, iUiListener);
                }
            }
        });
    }

    /*实际API调用QQ空间分享*/
    private void doShareToQzone(final Activity activity, final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQzone(activity, params, iUiListener);
                }
            }
        });
    }

    @Override
    public void share(final ShareContent shareData, int shareType, PlatformActionListener platformActionListener) {
        // Replaced on every call, so only the latest listener is kept.
        mPlatformActionListener = platformActionListener;

        // Any shareType other than 0 or 1 matches no case, and nothing is shared.
        switch (shareType) {
            case QZONE_SHARE_TYPE:
                // Throws ClassCastException if the constructor was given a Context that is not an
                // Activity.
                shareWebPageQzone((Activity) mContext, shareData, new Bundle());
                break;
            case TALK_SHARE_TYPE:
                shareWebPageQQ((Activity) mContext, shareData, new Bundle());
                break;
        }
    }
}

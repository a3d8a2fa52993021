/*
 * Shows share targets as a bottom sheet and, once show is called with a page's details, sends them
 * to the tapped target. The content stays in shareContent until the next show call.
 */
package com.obbedex.driving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.driving.R;
import com.obbedex.driving.share.model.ShareContent;
import com.obbedex.driving.share.qq.QQShareManager;

/**
 * Bottom sheet that shares a web page. QQ and Qzone go through QQShareManager; the two WeChat
 * targets call the OnShareListener, which the context must implement. Every button then calls
 * shareinterface.cinfirm(), which closes the dialog.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ShareContent shareContent;
    private shareinterface clicklistener;

    /**
     * The context must be the hosting activity implementing OnShareListener, because the WeChat
     * buttons cast it to that type.
     */
    public ShareDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // Bottom gravity with full width and content height makes the window a sheet along the
        // bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /**
     * Wraps the four values in a ShareContent whose getters return them as given, then shows the
     * dialog; the QQ buttons read shareContent, so open the dialog with this method rather than
     * plain show().
     */
    public void show(final String url, final String title, final String content, final String imageUrl) {
        shareContent = new ShareContent() {
            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getURL() {
                return url;
            }

            public int getShareWay() {
                // a web page; ShareContentPic is 2
                return 1;
            }

            public String getMusicUrl() {
                // A web-page share carries no music URL.
                return null;
            }
        };
        show();
    }

    public void setClicklistener(shareinterface clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_qq) {
            // A new QQShareManager is made for each tap on the stored context; the type constant
            // picks QQ or Qzone, and the third argument is passed as null.
            new QQShareManager(context).share(shareContent, QQShareManager.TALK_SHARE_TYPE, null);
        } else if (id == R.id.share_qzone) {
            new QQShareManager(context).share(shareContent, QQShareManager.QZONE_SHARE_TYPE, null);
        } else if (id == R.id.share_wechat) {
            ((OnShareListener) context).onShareWecat();
        } else if (id == R.id.share_moments) {
            ((OnShareListener) context).onShareFriend();
        }
        // Runs for every button, cancel included, after the target's call; setClicklistener must
        // have been called first.
        clicklistener.cinfirm();
    }

    /**
     * The caller's hook after any button; the dialog closes only if it dismisses it.
     */
    public interface shareinterface {
        void cinfirm();
    }

    public interface OnShareListener {
        void onShareWecat();

        void onShareFriend();

        void onShareSina();

        void onShareQQ();
    }
}

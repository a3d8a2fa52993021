/*
 * Image-only share content. Only the image URL is stored; every other string getter returns null
 * and the share way is fixed at 2.
 */
package com.obbedex.driving.share.model;

public class ShareContentPic extends ShareContent {
    private String imageUrl;

    public ShareContentPic(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        // These nulls go straight into share parameters, as in QQShareManager's Bundle building,
        // so receivers must accept null title, content and URL.
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public int getShareWay() {
        return 2;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }
}

/*
 * Read-only description of content to share. Subclasses supply the title, text, image, link and
 * music link, plus an int share way.
 */
package com.obbedex.driving.share.model;

/**
 * 用于描述分享或者登录内容
 */
public abstract class ShareContent {

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract String getURL();

    public abstract int getShareWay();

    public abstract String getMusicUrl();

}

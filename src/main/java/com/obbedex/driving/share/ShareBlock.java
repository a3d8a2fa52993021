package com.obbedex.driving.share;

/**
 * The share SDKs' configuration, read by the share managers. AppContext.initShare() fills it.
 */
public class ShareBlock {
    private static final ShareBlock instance = new ShareBlock();
    private String qqAppId;

    public static ShareBlock getInstance() {
        return instance;
    }

    public void initShare(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getQQAppId() {
        return qqAppId;
    }
}

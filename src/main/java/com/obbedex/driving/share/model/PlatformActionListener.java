package com.obbedex.driving.share.model;

import java.util.HashMap;

/**
 * 三方其他平台 分享等操作的回调
 */
public interface PlatformActionListener {

    /**
     * 操作成功的回调
     */
    void onComplete(HashMap<String, Object> result);

    /**
     * 操作成功的回调
     */
    void onSuccess(String qqlogin);

    /**
     * 操作失败的回调
     */
    void onError();

    /**
     * 操作取消的回调
     */
    void onCancel();
}

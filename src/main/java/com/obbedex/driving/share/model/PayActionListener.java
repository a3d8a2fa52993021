/*
 * Three payment outcome callbacks with no payload: success, cancel and error.
 */
package com.obbedex.driving.share.model;

/**
 * 支付流程中的相关回调
 */
public interface PayActionListener {

    void onSuccess();

    void onCancel();

    void onError();
}

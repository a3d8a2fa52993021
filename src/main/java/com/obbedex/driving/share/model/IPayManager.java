/*
 * Contract for paying with a WechatPayBean and reporting the outcome to a PayActionListener.
 */
package com.obbedex.driving.share.model;

import com.obbedex.driving.bean.WechatPayBean;

public interface IPayManager {

    void pay(WechatPayBean wechatPayBean, PayActionListener payActionListener);
}

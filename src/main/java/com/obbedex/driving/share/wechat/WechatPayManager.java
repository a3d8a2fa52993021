/*
 * Builds a WeChat PayReq from a WechatPayBean and sends it through an IWXAPI created for the
 * bean's app id. The only outcome reported here is an immediate send failure; any later result of
 * the payment does not pass through this class.
 */
package com.obbedex.driving.share.wechat;

import android.content.Context;

import com.obbedex.driving.bean.WechatPayBean;
import com.obbedex.driving.share.model.IPayManager;
import com.obbedex.driving.share.model.PayActionListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands the server's WeChat Pay parameters to the WeChat app. When no WeChat app takes the request
 * the payment fails at once with onError.
 */
public class WechatPayManager implements IPayManager {
    private Context context;

    public WechatPayManager(Context context) {
        this.context = context;
    }

    @Override
    public void pay(WechatPayBean wechatPayBean, PayActionListener payActionListener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wechatPayBean.getAppId());
        // Registers the app id with the WeChat SDK before the request is sent; a fresh IWXAPI is
        // made on every call.
        api.registerApp(wechatPayBean.getAppId());
        PayReq req = new PayReq();
        req.appId = wechatPayBean.getAppId();
        req.partnerId = wechatPayBean.getPartnerId();
        req.prepayId = wechatPayBean.getPrepayId();
        req.packageValue = wechatPayBean.getPackageValue();
        req.nonceStr = wechatPayBean.getNonceStr();
        req.timeStamp = wechatPayBean.getTimeStamp();
        req.sign = wechatPayBean.getSign();
        // False here means the hand-over failed, and the listener gets onError synchronously.
        if (!api.sendReq(req)) {
            payActionListener.onError();
        }
    }
}

package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * Payment parameters. Null data means nothing is left to pay; otherwise body holds the Alipay
 * order string and the other fields the WeChat pay request.
 */
public class AlipayOrderInfoBean extends Result {
    private DataObject data;

    public static AlipayOrderInfoBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, AlipayOrderInfoBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    /** The WeChat pay request fields come from WechatPayBean. */
    public static class DataObject extends WechatPayBean {
        private String body;

        public String getBody() {
            return body;
        }
    }
}

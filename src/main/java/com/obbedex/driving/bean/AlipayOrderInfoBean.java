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

    public static class DataObject extends Result {
        private String body;
        private String appId;
        private String sign;
        private String prepayId;
        private String partnerId;
        private String packageValue;
        private String timeStamp;
        private String nonceStr;

        public String getBody() {
            return body;
        }

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }
    }
}

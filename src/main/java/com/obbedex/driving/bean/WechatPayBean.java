/*
 * Plain holder for the seven values a WeChat Pay request needs: a caller fills them through the
 * setters, and WechatPayManager copies them field by field into a PayReq through the getters.
 * Nothing is checked here, so a missing value is passed on as null.
 */
package com.obbedex.driving.bean;

/**
 * WeChat Pay request parameters, copied from the server's payment answer and read by the pay
 * manager.
 */
public class WechatPayBean {
    private String appId;
    private String sign;
    private String prepayId;
    private String partnerId;
    /**
     * Holds the value for PayReq.packageValue; the name avoids the Java keyword package.
     */
    private String packageValue;
    private String timeStamp;
    private String nonceStr;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }
}

package com.obbedex.driving.bean;

/**
 * Body of resetPwd: the new password as MD5 hex, the phone and the SMS code.
 */
public class PwdUpdateBean {
    private String password;
    private String phone;
    private String msgCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}

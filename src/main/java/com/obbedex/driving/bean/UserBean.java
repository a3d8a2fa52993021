/*
 * Holds the user record in both directions: parse fills a UserData from a login or profile reply
 * with the Gson instance inherited from Result, and the setters let a caller build the same type
 * as a request body. The request-only fields (password, msgCode, inviterCode) stay null in a
 * parsed reply unless the server echoes them, and the reply-only fields stay null in a built
 * request.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.io.Serializable;

/**
 * The user, from login or getUserInfo. UserData is also the login body: userName, type and either
 * password (MD5) or msgCode with an optional inviterCode.
 */
public class UserBean extends Result {
    private UserData data;

    public static UserBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, UserBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public UserData getData() {
        return data;
    }

    /**
     * Not a Result: its own "code" (the user's invite code) would clash with Result.code.
     */
    public static class UserData implements Serializable {
        /**
         * Serializable lets the whole record travel in an Intent or Bundle, and every field is a
         * String, so nothing extra has to be serializable.
         */
        private String userName;
        private String password;
        private String type;
        private String inviterCode;
        private String msgCode;
        private String id;
        private String token;
        private String phone;
        private String code;
        private String img;
        private String name;
        /**
         * Points balance as a string, which must be converted before any arithmetic.
         */
        private String points;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setInviterCode(String inviterCode) {
            this.inviterCode = inviterCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getCode() {
            return code;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }
    }
}

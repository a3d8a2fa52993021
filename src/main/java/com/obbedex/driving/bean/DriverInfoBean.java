/*
 * Maps a driver-profile reply onto one DataObject: parse fills it with the Gson instance inherited
 * from Result, and getData returns it for the screens to read field by field. All seven fields are
 * strings, so counts such as orderNum and drivingYear arrive as text and can be displayed without
 * conversion.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * A driver's public profile, shown as text on the waiting screens.
 */
public class DriverInfoBean extends Result {
    private DataObject data;

    public static DriverInfoBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, DriverInfoBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        /**
         * Picture reference exactly as the server sends it; this class neither loads nor checks
         * it.
         */
        private String img;
        private String phone;
        private String name;
        private String servicePoint;
        private String orderNum;
        private String drivingYear;
        private String nativePlace;

        public String getImg() {
            return img;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getServicePoint() {
            return servicePoint;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getDrivingYear() {
            return drivingYear;
        }

        public String getNativePlace() {
            return nativePlace;
        }
    }
}

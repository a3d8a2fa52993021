/*
 * Reads one order reply into a DriverData object through the Gson instance inherited from Result;
 * getData returns it, or null when the reply has no data. Every field stays a string, so a caller
 * parses times, coordinates, amounts and mileage itself and decodes moneyDetail with a second JSON
 * pass. Coordinates come as two pairs, lat/lon and endLat/endLon.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * An order: the user's unfinished one (null data when there is none) or one fetched by id. Times
 * are yyyy-MM-dd HH:mm:ss, coordinates numeric strings, moneyDetail a JSON string.
 */
public class UserDoneOrderBean extends Result {
    private DriverData data;

    public static UserDoneOrderBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, UserDoneOrderBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DriverData getData() {
        return data;
    }

    public static class DriverData extends Result {
        private String id;
        private String orderNo;
        private String status;
        private String driverId;
        private String beginAddress;
        private String endAddress;
        private String lat;
        private String lon;
        private String endLat;
        private String endLon;
        /**
         * To turn this into a Date, use a matching pattern such as new
         * SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
         */
        private String createTime;
        private String updateTime;
        private String money;
        /**
         * Both money and orderMoney are kept, and this class does not relate one to the other.
         */
        private String orderMoney;
        private String mileage;
        /**
         * The server must send this as a JSON string; an embedded object here would make parse
         * fail with a syntax error, which is rethrown as AppException.
         */
        private String moneyDetail;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getEndLat() {
            return endLat;
        }

        public String getEndLon() {
            return endLon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getMoney() {
            return money;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getMileage() {
            return mileage;
        }

        public String getMoneyDetail() {
            return moneyDetail;
        }
    }
}

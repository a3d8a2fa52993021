/*
 * Reads the answer to placing an order through Gson and turns a malformed body into an
 * AppException. The nested DataObject is filled by the caller with its setters, sent as the
 * request, and returned in the answer, where getId is the only value read back.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * Answer of addOrder: data is the new order, of which only its id is read. DataObject is also the
 * request body; Gson leaves out the fields that were never set.
 */
public class AddOrderBean extends Result {
    private DataObject data;

    /**
     * Only JsonSyntaxException is wrapped; a body that parses but lacks data leaves getData null.
     */
    public static AddOrderBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, AddOrderBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    /**
     * All fields are Strings, so coordinates and amounts travel as JSON strings; for example,
     * setPreMoney("30") sends "preMoney":"30".
     */
    public static class DataObject extends Result {
        private String id;
        private String userId;
        private String beginAddress;
        private String endAddress;
        private String mileage;
        private String preMoney;
        private String lat;
        private String lon;
        private String endLat;
        private String endLon;
        private String friendPhone;
        private String friendName;
        private String type;
        private String driverId;
        private String userCarId;

        /**
         * The only getter: once the answer is parsed, the new order's id is read here, while the
         * other fields are only written.
         */
        public String getId() {
            return id;
        }

        /**
         * Each setter below only stores its value and checks nothing, so an empty or malformed
         * value is sent as given.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setPreMoney(String preMoney) {
            this.preMoney = preMoney;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public void setEndLon(String endLon) {
            this.endLon = endLon;
        }

        public void setFriendPhone(String friendPhone) {
            this.friendPhone = friendPhone;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setUserCarId(String userCarId) {
            this.userCarId = userCarId;
        }
    }
}

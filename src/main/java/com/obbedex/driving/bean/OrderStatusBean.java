/*
 * Reads an order-status poll reply into one DataObject of three strings through the Gson instance
 * inherited from Result; getData returns null when the reply carries no data.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * Order status poll; null data stops the polling. needUpdateInfo is "1" or "2".
 */
public class OrderStatusBean extends Result {
    private DataObject data;

    public static OrderStatusBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, OrderStatusBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String status;
        private String driverId;
        private String needUpdateInfo;

        public String getStatus() {
            return status;
        }

        public String getDriverId() {
            return driverId;
        }

        /**
         * Compared as a string; any value other than the two listed codes is passed on unchanged.
         */
        public String getNeedUpdateInfo() {
            return needUpdateInfo;
        }
    }
}

/*
 * Maps the coupon-list reply onto Java objects: parse runs the Gson instance inherited from Result
 * over the whole reply, and getData hands back the list of DataObject rows it filled. Each row
 * keeps every value as a string, so callers convert money and standardMoney themselves.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * The user's coupons as a plain list; status "1" means used. money and standardMoney are
 * numeric strings.
 */
public class CouponBean extends Result {
    private List<DataObject> data;

    public static CouponBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, CouponBean.class);
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are converted here, so the caller sees an AppException
            // instead of Gson's exception type.
            throw AppException.json(e);
        }
    }

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        private String money;
        private String standardMoney;
        private String endTime;
        private String status;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getStandardMoney() {
            return standardMoney;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }
    }
}

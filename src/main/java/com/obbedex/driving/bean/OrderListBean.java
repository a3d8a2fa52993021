/*
 * Maps one page of the user's orders into a PageBean of ListData rows: parse fills everything with
 * the Gson instance inherited from Result, getData returns the page, and its list holds the rows.
 * Status values stay strings, so checks against "0" to "6" are string equality. The transient
 * checked flag gives the screen a per-row selection that is never sent to or read from the server.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * One page of the user's orders (data.list). status is "0" to "6"; commentStatus "0" means
 * not rated yet.
 */
public class OrderListBean extends Result {
    private PageBean<ListData> data;

    public static OrderListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, OrderListBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public PageBean<ListData> getData() {
        return data;
    }

    /**
     * Extends Result, so Gson also fills any field Result declares when the row's JSON carries a
     * matching key.
     */
    public static class ListData extends Result {
        private String id;
        private String orderNo;
        private String status;
        private String driverId;
        private String createTime;
        private String beginAddress;
        private String endAddress;
        private String commentStatus;
        /** Local selection flag; transient, so Gson neither sends nor reads it. */
        private transient boolean checked;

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

        public String getCreateTime() {
            return createTime;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        /**
         * Compare it with "0" using equals; null here means the key was absent from the row.
         */
        public String getCommentStatus() {
            return commentStatus;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Local only: the value is lost whenever the page is parsed again, because Gson builds
         * fresh rows.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

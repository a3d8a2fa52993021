/*
 * Turns one page of invoiceable orders into a PageBean of ListData rows: parse fills the whole
 * tree with the Gson instance inherited from Result, getData returns the page, and its list
 * carries the rows. Each row adds a checked flag that the screen toggles through setChecked while
 * the user picks orders.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * One page of orders that can still be invoiced (data.list). orderMoney is a numeric string.
 */
public class InvoiceListBean extends Result {
    private PageBean<ListData> data;

    public static InvoiceListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, InvoiceListBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public PageBean<ListData> getData() {
        return data;
    }

    public static class ListData extends Result {
        private String id;
        private String createTime;
        private String beginAddress;
        private String endAddress;
        /**
         * Kept as text exactly as received, so any arithmetic on it needs a conversion first.
         */
        private String orderMoney;
        /** Local selection flag; transient, so Gson neither sends nor reads it. */
        private transient boolean checked;

        public String getId() {
            return id;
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

        public String getOrderMoney() {
            return orderMoney;
        }

        /**
         * False for every freshly parsed row, since Gson skips the transient field and leaves its
         * default.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

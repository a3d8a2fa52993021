/*
 * Reads one page of payment records into a PageBean of DataList rows with the Gson instance
 * inherited from Result; each row keeps its type, amount and time as strings for display.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * One page of payment records (data.list). payType "0" is WeChat, "1" Alipay.
 */
public class PayRecordListBean extends Result {
    private PageBean<DataList> data;

    public static PayRecordListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, PayRecordListBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public PageBean<DataList> getData() {
        return data;
    }

    public static class DataList extends Result {
        private String payType;
        private String money;
        private String createTime;

        /**
         * Compare it with string equality against the codes; nothing here maps it to a label.
         */
        public String getPayType() {
            return payType;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

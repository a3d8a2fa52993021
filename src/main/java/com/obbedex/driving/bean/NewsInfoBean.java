/*
 * Reads a single notice reply into one DataObject through the Gson instance inherited from Result;
 * getData returns it, or null when the reply carries no data.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * One notice; content is HTML.
 */
public class NewsInfoBean extends Result {
    private DataObject data;

    public static NewsInfoBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, NewsInfoBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String img;
        private String title;
        private String createTime;
        private String content;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Raw markup as sent, which still has to be rendered as HTML rather than shown as plain
         * text.
         */
        public String getContent() {
            return content;
        }
    }
}

package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * Operations config: data.content is itself a JSON string holding the price table (price,
 * price1 ... price6).
 */
public class ContentBean extends Result {
    private DataObject data;

    public static ContentBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, ContentBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

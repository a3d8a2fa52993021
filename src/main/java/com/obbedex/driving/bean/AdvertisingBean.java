/*
 * Parses the advert list with Gson into entries of a picture and a title, and wraps a malformed
 * body in an AppException.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * Launch adverts; an empty or null list means no popup. getNewCoupon is parsed with it as well.
 */
public class AdvertisingBean extends Result {
    private List<DataObject> data;

    public static AdvertisingBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, AdvertisingBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    /**
     * Null when data is absent from the answer.
     */
    public List<DataObject> getData() {
        return data;
    }

    /**
     * Gson drops any other keys an entry has, so only img and title survive.
     */
    public static class DataObject extends Result {
        private String img;
        private String title;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}

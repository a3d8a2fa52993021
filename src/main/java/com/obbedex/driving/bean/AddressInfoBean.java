/*
 * Parses the user's list of saved addresses with Gson and wraps a malformed body in an
 * AppException. Each entry carries an id, a name, the address text and its coordinates.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * The user's saved addresses; home and company are told apart by a name containing "家" or "公司".
 */
public class AddressInfoBean extends Result {
    private List<DataObject> data;

    public static AddressInfoBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, AddressInfoBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    /**
     * Null when the answer has no data key.
     */
    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        private String name;
        private String address;
        /**
         * Coordinates are kept as the text the server sent, so a caller that needs numbers must
         * parse them, for example with Double.parseDouble(getLat()).
         */
        private String lon;
        private String lat;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }
    }
}

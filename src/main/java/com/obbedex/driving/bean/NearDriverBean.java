/*
 * Reads a nearby-drivers reply into a list of DataObject rows, each holding its status and
 * coordinates as strings; parse uses the Gson instance inherited from Result and rethrows syntax
 * errors as AppException.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * Drivers near a point; only those with status "1" are drawn. lat and lon are numeric strings.
 */
public class NearDriverBean extends Result {
    private List<DataObject> data;

    public static NearDriverBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, NearDriverBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String status;
        private String lat;
        private String lon;

        public String getStatus() {
            return status;
        }

        /**
         * A numeric string that has to be converted to a number before it can be used as a map
         * position.
         */
        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}

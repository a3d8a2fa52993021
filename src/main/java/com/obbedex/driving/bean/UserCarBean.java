/*
 * Reads the user's car list into DriverData rows with the Gson instance inherited from Result;
 * each row holds id, brand, colour and plate as strings. getData can be null or empty, so a caller
 * that takes the first car has to check both.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * The user's cars; the first one is used. DriverData is a car despite its name.
 */
public class UserCarBean extends Result {
    private List<DriverData> data;

    public static UserCarBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, UserCarBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    /**
     * Returns the list Gson built, not a copy, so any change to it shows in this bean.
     */
    public List<DriverData> getData() {
        return data;
    }

    public static class DriverData extends Result {
        private String id;
        private String carBrand;
        private String carColor;
        private String carNumber;

        public String getId() {
            return id;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarNumber() {
            return carNumber;
        }
    }
}

/*
 * Carries a driver application. parse reads the server's copy through Gson. The nested DataObject
 * has both a getter and a setter for 13 of its 15 fields, so the form screens can fill it and read
 * the values back.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * A driver application. The whole bean travels in a Bundle for the progress view; DataObject is
 * also the body of applyDriver, filled over the two form screens.
 */
public class ApplyDriverBean extends Result {
    private DataObject data;

    /**
     * A malformed body becomes an AppException; a body without data gives a null getData.
     */
    public static ApplyDriverBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, ApplyDriverBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public DataObject getData() {
        return data;
    }

    /**
     * Every field is a String left null until set, and Gson leaves null fields out when the object
     * is sent, so a partly filled object sends only the keys set so far.
     */
    public static class DataObject extends Result {
        private String userId;
        private String name;
        private String phone;
        private String idCard;
        private String nativePlace;
        /**
         * The four picture fields hold whatever text the caller sets; nothing here checks or loads
         * them.
         */
        private String idCardFront;
        private String idCardBack;
        /**
         * contactsName and contactsPhone are a pair separate from the applicant's own name and
         * phone.
         */
        private String contactsName;
        private String contactsPhone;
        private String driverLicenseFront;
        private String driverLicenseBack;
        /**
         * drivingYear is a String too, so a number of years is sent as text, for example "5".
         */
        private String drivingYear;
        private String driverLicense;
        private String carType;
        private String driverLicenseTime;

        /**
         * userId and phone can only be set: they go out in the request but are never read back
         * here.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public void setIdCardFront(String idCardFront) {
            this.idCardFront = idCardFront;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public void setIdCardBack(String idCardBack) {
            this.idCardBack = idCardBack;
        }

        public String getContactsName() {
            return contactsName;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getDriverLicenseFront() {
            return driverLicenseFront;
        }

        public void setDriverLicenseFront(String driverLicenseFront) {
            this.driverLicenseFront = driverLicenseFront;
        }

        public String getDriverLicenseBack() {
            return driverLicenseBack;
        }

        public void setDriverLicenseBack(String driverLicenseBack) {
            this.driverLicenseBack = driverLicenseBack;
        }

        public String getDrivingYear() {
            return drivingYear;
        }

        public void setDrivingYear(String drivingYear) {
            this.drivingYear = drivingYear;
        }

        public String getDriverLicense() {
            return driverLicense;
        }

        public void setDriverLicense(String driverLicense) {
            this.driverLicense = driverLicense;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getDriverLicenseTime() {
            return driverLicenseTime;
        }

        /**
         * Like the other fields, the value is stored as given, and no date format is checked.
         */
        public void setDriverLicenseTime(String driverLicenseTime) {
            this.driverLicenseTime = driverLicenseTime;
        }
    }
}

/*
 * Holds the about-us response. parse maps a JSON string onto an AboutUsBean with Gson, and its
 * data field holds a DataObject whose values are read back through getters. Unlike Result.parse,
 * nothing is caught here, so a JsonSyntaxException from Gson reaches the caller unchecked.
 */
package com.obbedex.driving.bean;

import com.obbedex.driving.base.Result;

public class AboutUsBean extends Result {
    private DataObject data;

    /**
     * The instance built on the first line is replaced by what Gson returns, so only the returned
     * object matters.
     */
    public static AboutUsBean parse(String data)
    {
        AboutUsBean aboutUsBean=new AboutUsBean();
        aboutUsBean=gson.fromJson(data,AboutUsBean.class);
        return aboutUsBean;
    }
    public DataObject getData() {
        return data;
    }

    public void setData(DataObject data) {
        this.data = data;
    }

    /**
     * Non-static inner class that also extends Result. Every field is a String, so coordinates,
     * phone and version values are neither parsed nor checked here.
     */
    public class DataObject extends Result{
        private String lon;
        private String lat;
        private String id;
        private String aboutUs;
        private String agreement;
        private String servicePhone;
        /**
         * updateUrl, updateVersion and updateStatus are kept as raw strings. This class does no
         * comparison with anything else.
         */
        private String updateUrl;
        private String updateVersion;
        private String updateStatus;


        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public String getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(String updateStatus) {
            this.updateStatus = updateStatus;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }


        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

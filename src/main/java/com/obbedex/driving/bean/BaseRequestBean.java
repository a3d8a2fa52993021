/*
 * Holds the values for a request body, one String field per key, and offers setters only. An
 * instance is written by a caller and read only when it is serialized.
 */
package com.obbedex.driving.bean;

/**
 * Request body shared by several calls. Gson sends only the fields a caller set, so each call
 * carries just its own keys.
 */
public class BaseRequestBean {
    /**
     * Unset fields stay null and are skipped, so a bean on which only setId and setUserId were
     * called sends just those two keys.
     */
    private String id;
    private String userId;
    private String name;
    private String address;
    private String lon;
    private String lat;
    private String carBrand;
    private String carColor;
    private String carNumber;
    private String size;
    private String current;
    private String driverId;
    private String content;
    /**
     * Numbers are sent as text too: setScore("5") gives "score":"5", not 5.
     */
    private String score;
    private String orderId;
    private String orderNo;
    private String img;
    private String orderIds;
    private String type;
    private String companyName;
    private String companyEin;
    private String email;
    private String status;

    /**
     * No setter checks its input, and a key can only be removed by setting it to null, so an
     * instance reused for a second call also sends the first call's keys.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyEin(String companyEin) {
        this.companyEin = companyEin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * status, like type, is sent exactly as set; nothing here limits it to known values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}

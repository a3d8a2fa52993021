/*
 * Holds a device id and an interaction response id as plain mutable strings, with no checks on
 * either.
 */
package com.obbedex.driving.bean.demo;

public class GetmsgDto {

    private String deviceId;//设备id

    private String responseId;//交互反馈id

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}

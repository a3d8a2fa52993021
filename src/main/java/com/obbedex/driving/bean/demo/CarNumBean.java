package com.obbedex.driving.bean.demo;

/**
 * FinalDb row of QueryNumActivity: one queried plate number (prefix included). id is the key.
 */
public class CarNumBean {
    private int id;
    private String carNum;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }
}

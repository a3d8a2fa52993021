package com.obbedex.driving.bean.demo;

/**
 * FinalDb row of QuerypepActivity: one queried staff number. id is the key.
 */
public class PepNumBean {
    private int id;
    private String pepNum;

    public String getPepNum() {
        return pepNum;
    }

    public void setPepNum(String pepNum) {
        this.pepNum = pepNum;
    }
}

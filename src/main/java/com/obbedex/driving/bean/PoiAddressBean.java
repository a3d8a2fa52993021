package com.obbedex.driving.bean;

import java.io.Serializable;

/**
 * A picked place, passed between screens in Bundles. Coordinates are decimal strings; detailAddress
 * is the main text (a POI title or a geocoded address) and text the secondary line. Nothing reads
 * the province, city and district its callers pass.
 */
public class PoiAddressBean implements Serializable {
    private String longitude;
    private String latitude;
    public String detailAddress;
    private String text;

    public PoiAddressBean(String longitude, String latitude, String detailAddress, String text, String province, String city, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = detailAddress;
        this.text = text;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getText() {
        return text;
    }
}

// Stand-in for AMap location SDK's AMapLocation (com.amap.api.location): an Android Location with the address
// that AMapLocationClient adds from the stand-in place data, and an error code (0 = success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String address = "", city = "", province = "", cityCode = "";
    int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

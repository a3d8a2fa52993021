// Stand-in for AMap 3D map SDK's MyLocationStyle (com.amap.api.maps.model): how the map shows the user's
// location (type, locating interval, icon, accuracy circle colours). AMap keeps it; the stand-in keeps it too.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 4, strokeColor, radiusFillColor;
    private long interval = 1000;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}

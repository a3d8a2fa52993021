// Stand-in for AMap 3D map SDK's LatLng (com.amap.api.maps.model): a map coordinate in degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

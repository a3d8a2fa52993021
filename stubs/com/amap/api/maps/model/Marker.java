// Stand-in for AMap 3D map SDK's Marker (com.amap.api.maps.model): a marker on the map, made by AMap.addMarker.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private LatLng position;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        this.options = options;
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Degrees, counter-clockwise from north, as AMap turns its markers. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}

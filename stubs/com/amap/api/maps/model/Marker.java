// Stand-in for AMap 3D map SDK's Marker (com.amap.api.maps.model): a marker on the map, made by AMap.addMarker.
// It keeps its position; the stand-in draws no markers, so it does not turn them.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
    }
}

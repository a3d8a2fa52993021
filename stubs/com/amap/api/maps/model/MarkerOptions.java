// Stand-in for AMap 3D map SDK's MarkerOptions (com.amap.api.maps.model): what AMap.addMarker puts on the map.
// The stand-in draws no markers: it keeps the position only.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** The stand-in shows no info windows, so it has none to turn over. */
    public MarkerOptions autoOverturnInfoWindow(boolean autoOverturn) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

// Stand-in for AMap 3D map SDK's MarkerOptions (com.amap.api.maps.model): what AMap.addMarker puts on the map.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The icon's point (fractions of its width and height) that sits on the position; AMap's default is its bottom centre. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The stand-in shows no info windows, so it has none to turn over. */
    public MarkerOptions autoOverturnInfoWindow(boolean autoOverturn) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorV() {
        return anchorV;
    }
}

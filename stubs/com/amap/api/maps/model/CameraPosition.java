// Stand-in for AMap 3D map SDK's CameraPosition (com.amap.api.maps.model): where the map looks (centre, zoom
// level and bearing in degrees).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom, bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}

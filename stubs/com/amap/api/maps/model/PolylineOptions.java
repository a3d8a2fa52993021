// Stand-in for AMap 3D map SDK's PolylineOptions (com.amap.api.maps.model): what AMap.addPolyline puts on the map.
// The stand-in draws no lines, so it keeps none of it.
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}

// Stand-in for AMap 3D map SDK's Polyline (com.amap.api.maps.model): a line on the map, made by
// AMap.addPolyline. The stand-in draws no lines, so there is nothing to remove.
package com.amap.api.maps.model;

public class Polyline {

    public void remove() {
    }
}

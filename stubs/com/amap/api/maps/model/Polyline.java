// Stand-in for AMap 3D map SDK's Polyline (com.amap.api.maps.model): a line on the map, made by
// AMap.addPolyline; remove() takes it off the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> onMap;

    /** Made by AMap.addPolyline: the options and the map's polyline list it is in. */
    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }
}

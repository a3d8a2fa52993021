// Stand-in for AMap 3D map SDK's Polyline (com.amap.api.maps.model): a line on the map, made by
// AMap.addPolyline; remove() takes it off the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> onMap;
    private final View mapView;

    /** Made by AMap.addPolyline: the options, the map's polyline list it is in and the map view to redraw. */
    public Polyline(PolylineOptions options, List<Polyline> onMap, View mapView) {
        this.options = options;
        this.onMap = onMap;
        this.mapView = mapView;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        onMap.remove(this);
        mapView.postInvalidate();
    }
}

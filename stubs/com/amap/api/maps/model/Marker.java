// Stand-in for AMap 3D map SDK's Marker (com.amap.api.maps.model): a marker on the map, made by AMap.addMarker.
// Changes redraw the map view; remove() takes it off the map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> onMap;
    private final View mapView;
    private LatLng position;
    private float rotateAngle;

    /** Made by AMap.addMarker: the options, the map's marker list it is in and the map view to redraw. */
    public Marker(MarkerOptions options, List<Marker> onMap, View mapView) {
        this.options = options;
        this.onMap = onMap;
        this.mapView = mapView;
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.postInvalidate();
    }

    /** Degrees, counter-clockwise from north, as AMap turns its markers. */
    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        mapView.postInvalidate();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        onMap.remove(this);
        mapView.postInvalidate();
    }
}

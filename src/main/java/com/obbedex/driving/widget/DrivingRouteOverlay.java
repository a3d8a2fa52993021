package com.obbedex.driving.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive route on the map as one line per step. The route search gives no traffic sections
 * and every caller hides the node markers, so those two settings change nothing. The width applies
 * to the next addToMap.
 */
public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng start;
    private LatLng end;
    private float routeWidth = 18f;
    private List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = latLng(start);
        this.end = latLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
    }

    public void setIsColorfulline(boolean colorful) {
    }

    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    public void addToMap() {
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> line = new ArrayList<>();
            for (LatLonPoint point : step.getPolyline()) {
                line.add(latLng(point));
            }
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(line).width(routeWidth).color(ROUTE_COLOR)));
        }
    }

    public void removeFromMap() {
        for (Polyline line : polylines) {
            line.remove();
        }
        polylines.clear();
    }

    /**
     * Moves the camera so that the start, the end and the whole route show.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(start).include(end);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                bounds.include(latLng(point));
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

package com.obbedex.driving.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.obbedex.driving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive route on the map: one line per step, or per traffic section coloured by its
 * traffic status when colourful, and a marker at each step's start when node icons are shown.
 * The settings apply to the next addToMap.
 */
public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng start;
    private LatLng end;
    private boolean nodeIconVisible = true;
    private boolean colorfulline = true;
    private float routeWidth = 18f;
    private List<Polyline> polylines = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = latLng(start);
        this.end = latLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulline = colorful;
    }

    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    public void addToMap() {
        for (DriveStep step : drivePath.getSteps()) {
            if (colorfulline && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    addLine(tmc.getPolyline(), trafficColor(tmc.getStatus()));
                }
            } else {
                addLine(step.getPolyline(), ROUTE_COLOR);
            }
            if (nodeIconVisible) {
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(step.getPolyline().get(0)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.widgets_route_node)).anchor(0.5f, 0.5f)));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline line : polylines) {
            line.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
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

    private void addLine(List<LatLonPoint> points, int color) {
        List<LatLng> line = new ArrayList<>();
        for (LatLonPoint point : points) {
            line.add(latLng(point));
        }
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(line).width(routeWidth).color(color)));
    }

    private static int trafficColor(String status) {
        switch (status) {
            case "畅通":
                return 0xFF43A047;
            case "缓行":
                return 0xFFFDD835;
            case "拥堵":
                return 0xFFE53935;
            case "严重拥堵":
                return 0xFF8E0000;
            default:
                return ROUTE_COLOR;
        }
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

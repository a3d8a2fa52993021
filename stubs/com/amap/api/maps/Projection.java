// Stand-in for AMap 3D map SDK's Projection (com.amap.api.maps): converts the map view's pixels to coordinates and
// fits bounds in the view, with the Web Mercator projection of 256-pixel tiles, so one pixel covers
// 156543.03 * cos(latitude) / 2^zoom metres; the camera target sits at the view's centre (width / 2, height / 2).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = Math.pow(2, camera.zoom);
        return latLng(x(camera.target.longitude) + (point.x - width / 2) / scale,
                y(camera.target.latitude) + (point.y - height / 2) / scale);
    }

    /** The camera that shows the bounds as large as they fit in the view less padding on each side. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double zoom = Math.log(Math.min(Math.max(1, width - 2 * padding) / (east - west),
                Math.max(1, height - 2 * padding) / (south - north))) / Math.log(2);
        return new CameraPosition(latLng((west + east) / 2, (north + south) / 2), (float) zoom, camera.bearing);
    }

    /** Web Mercator x and y at zoom 0 (the world is 256 pixels wide), and back. */
    private static double x(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - y / 128)))), x / 256 * 360 - 180);
    }
}

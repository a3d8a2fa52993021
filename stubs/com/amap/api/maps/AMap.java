// Stand-in for AMap 3D map SDK's AMap (com.amap.api.maps), the map controller of a MapView. It keeps the camera
// (moveCamera and animateCamera apply at once) and the markers; it draws nothing, so the my-location layer and
// polylines are taken and not kept. It hands the view's touches to the OnMapTouchListener and pans the camera as a
// finger drags the map.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    /** AMap's camera before the first update: Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.924211, 116.397863), 10, 0);
    private final List<Marker> markers = new ArrayList<>();
    private OnMapTouchListener touchListener;
    private float lastX, lastY;

    AMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, getProjection());
    }

    /** Applies at once, as there is no animation to run. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** The my-location layer is no marker here, so it stays either way. */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** A touch on the MapView: the listener hears it, and a drag moves the map under the finger. */
    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Point centre = new Point(view.getWidth() / 2 + Math.round(lastX - event.getX()), view.getHeight() / 2 + Math.round(lastY - event.getY()));
            camera = new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, camera.bearing);
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}

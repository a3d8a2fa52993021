// Stand-in for AMap 3D map SDK's CameraUpdate (com.amap.api.maps): a change of the camera, made by
// CameraUpdateFactory and applied by AMap.moveCamera / animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** A null target or a NaN zoom keeps the camera's; bounds (when not null) set both. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, its zoom kept in AMap's range 3 to 20. */
    CameraPosition apply(CameraPosition camera, Projection projection) {
        CameraPosition c = bounds != null ? projection.fit(bounds, padding)
                : new CameraPosition(target != null ? target : camera.target, Float.isNaN(zoom) ? camera.zoom : zoom, camera.bearing);
        return new CameraPosition(c.target, Math.max(3, Math.min(20, c.zoom)), c.bearing);
    }
}

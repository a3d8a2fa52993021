// Stand-in for AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps.model): the picture of a marker or
// location icon, made by BitmapDescriptorFactory.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

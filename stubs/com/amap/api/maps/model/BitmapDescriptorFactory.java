// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory (com.amap.api.maps.model): makes a BitmapDescriptor
// from a drawable resource of the app or from a view. The stand-in draws no markers, so neither is read.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}

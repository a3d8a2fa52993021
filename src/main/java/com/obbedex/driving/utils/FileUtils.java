package com.obbedex.driving.utils;

import android.content.Context;

import com.amap.api.maps.AMap;

public class FileUtils {

    /**
     * Would give the map the app's custom style, a style file shipped in assets/. The tree has
     * no assets (and the AMap stand-in draws no base map to style), so the map keeps the
     * standard style.
     */
    public static void setCustomMap(Context appContext, AMap aMap) {
    }
}

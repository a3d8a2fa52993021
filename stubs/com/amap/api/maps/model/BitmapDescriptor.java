// Stand-in for AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps.model): the picture of a marker or
// location icon, made by BitmapDescriptorFactory. The stand-in draws no markers, so it holds no picture.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}

// Stand-in for AMap search SDK's TMC (com.amap.api.services.route): a traffic section of a DriveStep, with its
// status ("畅通", "缓行", "拥堵", "严重拥堵") and line. The stand-in knows no traffic and makes none.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {
    private String status;
    private List<LatLonPoint> polyline;

    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}

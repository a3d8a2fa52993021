// Stand-in for AMap search SDK's RouteSearch (com.amap.api.services.route): drive routes computed from the
// coordinates (see DrivePath) instead of AMap's servers. Points outside China's land box answer 3000, as AMap
// does; the answer is posted to the main thread, as AMap calls back. Bus, ride and walk routes are not asked for.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        final DriveRouteResult result = inChina(from) && inChina(to) ? new DriveRouteResult(from, to, new DrivePath(from, to)) : null;
        final int code = result == null ? AMapException.CODE_AMAP_ROUTE_OUT_OF_SERVICE : AMapException.CODE_AMAP_SUCCESS;
        final OnRouteSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onDriveRouteSearched(result, code));
    }

    private static boolean inChina(LatLonPoint p) {
        return p.getLatitude() >= 18 && p.getLatitude() <= 53.6 && p.getLongitude() >= 73.5 && p.getLongitude() <= 135.1;
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /** from/to, driving mode, waypoints, avoided areas and avoided road: the stand-in routes from/to. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}

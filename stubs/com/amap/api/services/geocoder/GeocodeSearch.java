// Stand-in for AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding on the
// stand-in place data (com.amap.standin.Places) instead of AMap's servers. A point answers the formatted
// address of the nearest place (1000), or 1900 when no place is within Places.REACH; the answer is posted to
// the main thread, as AMap calls back.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.standin.Places;

public class GeocodeSearch {
    /** The coordinate type of AMap's own coordinates (GCJ-02), for RegeocodeQuery. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place p = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
        final RegeocodeResult result = p == null ? null : new RegeocodeResult(new RegeocodeAddress(p.formatAddress()));
        final int code = p == null ? AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR : AMapException.CODE_AMAP_SUCCESS;
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onRegeocodeSearched(result, code));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

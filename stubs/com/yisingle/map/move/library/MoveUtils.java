// Stand-in for MoveUtils (com.yisingle.map.move.library): moves a point along the given AMap LatLngs
// over the given time on the main thread, reporting each step (position and compass heading in degrees,
// clockwise from north) to the callback, which places the marker. A new startMove replaces the running one.
package com.yisingle.map.move.library;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MoveUtils {
    private static final int FRAME_MS = 40;

    public interface OnCallBack {
        void onSetLatLng(LatLng latLng, float rotate);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCallBack callBack;
    private Runnable step;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /** @param needRotate when false the heading reported is always 0 */
    public void startMove(List<LatLng> latLngs, final int duration, final boolean needRotate) {
        handler.removeCallbacks(step);
        // copied: callers clear their list right after this call
        final List<LatLng> points = new ArrayList<>(latLngs);
        if (points.size() < 2) {
            if (points.size() == 1) callBack.onSetLatLng(points.get(0), 0);
            return;
        }
        final int segments = points.size() - 1;
        final long start = SystemClock.uptimeMillis();
        step = new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                int i = Math.min(segments - 1, (int) (t * segments));
                float f = t * segments - i;
                LatLng a = points.get(i), b = points.get(i + 1);
                LatLng at = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
                callBack.onSetLatLng(at, needRotate ? heading(a, b) : 0);
                if (t < 1f) handler.postDelayed(this, FRAME_MS);
            }
        };
        step.run();
    }

    private static float heading(LatLng a, LatLng b) {
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
        double dy = b.latitude - a.latitude;
        return (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
    }
}

// Stand-in for AMap 3D map SDK's MapView (com.amap.api.maps): a plain FrameLayout (usable from XML) holding the
// stand-in AMap. It draws the map's polylines and markers over a plain background (there are no map tiles),
// hands its touches to the AMap, and keeps the camera across onSaveInstanceState / onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private static final String CAMERA = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
        if (c != null) {
            map.camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA, new double[]{map.camera.target.latitude, map.camera.target.longitude, map.camera.zoom});
    }

    /** Nothing runs in the background: resume, pause and destroy have nothing to do. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touch(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point from = null;
            for (LatLng p : line.getPoints()) {
                Point to = projection.toScreenLocation(p);
                if (from != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
                from = to;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        for (Marker m : map.markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.getOptions().getIcon() == null ? null : m.getOptions().getIcon().getBitmap();
            if (icon == null) {
                canvas.drawCircle(p.x, p.y, 8, paint);
                continue;
            }
            canvas.save();
            canvas.rotate(-m.getRotateAngle(), p.x, p.y);
            canvas.drawBitmap(icon, p.x - m.getOptions().getAnchorU() * icon.getWidth(), p.y - m.getOptions().getAnchorV() * icon.getHeight(), null);
            canvas.restore();
        }
    }
}

// Stand-in for AMap search SDK's DrivePath (com.amap.api.services.route): one drive route, estimated from the
// coordinates: the great-circle distance times a road factor, driven at an average city speed, in one step along
// the straight line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Places;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivePath {
    /** Roads are longer than the straight line by about this much. */
    static final double ROAD_FACTOR = 1.3;
    /** Average city driving speed, metres per second (30 km/h). */
    static final double SPEED = 30 / 3.6;

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(LatLonPoint from, LatLonPoint to) {
        distance = (float) (Places.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()) * ROAD_FACTOR);
        duration = Math.round(distance / SPEED);
        steps = Collections.singletonList(new DriveStep(Arrays.asList(from, to)));
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public String getStrategy() {
        return "距离估算";
    }

    /** The stand-in knows no traffic lights. */
    public int getTotalTrafficlights() {
        return 0;
    }
}

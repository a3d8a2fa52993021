// Stand-in for AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder): the point to reverse-geocode.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /** point, search radius in metres and coordinate type (GeocodeSearch.AMAP); the stand-in uses the point. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}

/* Stand-in for AMap search SDK's RegeocodeQuery (the served jar reaches the vendor's servers and is
 * left out of the build): a plain stand-in; "which address is at this point" (radius in metres,
 * coordinate type GeocodeSearch.AMAP or GPS). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}

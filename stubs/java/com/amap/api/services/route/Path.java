/* Stand-in for AMap search SDK's Path (the served jar reaches the vendor's servers and is left out
 * of the build): a plain stand-in; a route's length in metres and its duration in seconds. */
package com.amap.api.services.route;

public class Path {
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

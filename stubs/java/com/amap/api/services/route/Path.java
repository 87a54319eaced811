// Stand-in for the AMap search SDK (com.amap.api.services.route): length and time of a route.
package com.amap.api.services.route;

public class Path {
    private float distance;
    private long duration;

    /** metres */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /** seconds */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

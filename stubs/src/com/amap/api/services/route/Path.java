// Stand-in for AMap's route Path: a planned route's length in metres and time in seconds.
package com.amap.api.services.route;

public class Path {
    private final float distance;
    private final long duration;

    Path(float distance, float seconds) {
        this.distance = distance;
        this.duration = Math.round(seconds);
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}

// Stand-in for AMap's BusPath: a walk to a stop, a ride and a walk from a stop, as the RouteSearch stand-in
// planned it.
package com.amap.api.services.route;

public class BusPath extends Path {
    private final float walkDistance;

    BusPath(float distance, float seconds, float walkDistance) {
        super(distance, seconds);
        this.walkDistance = walkDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }
}

// Stand-in for AMap's WalkPath: a walk route planned by the RouteSearch stand-in.
package com.amap.api.services.route;

public class WalkPath extends Path {
    WalkPath(float distance, float seconds) {
        super(distance, seconds);
    }
}

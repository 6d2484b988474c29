// Stand-in for AMap's DrivePath: a drive route planned by the RouteSearch stand-in.
package com.amap.api.services.route;

public class DrivePath extends Path {
    DrivePath(float distance, float seconds) {
        super(distance, seconds);
    }
}

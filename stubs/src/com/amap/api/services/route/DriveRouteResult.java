// Stand-in for AMap's DriveRouteResult: the paths the RouteSearch stand-in planned.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(DrivePath path) {
        paths = Collections.singletonList(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}

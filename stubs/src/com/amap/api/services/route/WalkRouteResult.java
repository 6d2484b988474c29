// Stand-in for AMap's WalkRouteResult: the paths the RouteSearch stand-in planned.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(WalkPath path) {
        paths = Collections.singletonList(path);
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}

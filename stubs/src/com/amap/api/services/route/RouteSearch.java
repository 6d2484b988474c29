// Stand-in for AMap's RouteSearch, whose routes come from AMap's servers, which can't be had here. It plans
// from the two points alone: the distance between their coordinates, the time from that distance at a plain
// speed per mode, and for the bus a walk to a stop, a ride and a walk from a stop. It answers on the main
// thread, as the real search does.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;

    /** Plain speeds in metres a second: car, bus ride, walk. */
    static final float DRIVE_SPEED = 10f, BUS_SPEED = 5f, WALK_SPEED = 1.25f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        float distance() {
            return (float) PlaceTable.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(),
                    to.getLongitude());
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        float distance = query.fromAndTo.distance();
        final DriveRouteResult result = new DriveRouteResult(new DrivePath(distance, distance / DRIVE_SPEED));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(result, 1000);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        float distance = query.fromAndTo.distance();
        final WalkRouteResult result = new WalkRouteResult(new WalkPath(distance, distance / WALK_SPEED));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(result, 1000);
            }
        });
    }

    /** Three paths whose stops lie farther off in turn: a twentieth of the way, at most 500 m, per step. */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        float distance = query.fromAndTo.distance();
        List<BusPath> paths = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            float walk = 2 * Math.min(distance * k / 20, 500 * k);
            paths.add(new BusPath(distance, walk / WALK_SPEED + (distance - walk) / BUS_SPEED, walk));
        }
        final BusRouteResult result = new BusRouteResult(paths);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBusRouteSearched(result, 1000);
            }
        });
    }
}

// Stand-in for AMap's Projection: maps a point to the pixel where a Web Mercator map centred on the camera would show it.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;
    private final MapView view;

    Projection(AMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double dx = (x(point.longitude) - x(camera.target.longitude)) * worldSize;
        double dy = (y(point.latitude) - y(camera.target.latitude)) * worldSize;
        return new Point(view.getWidth() / 2 + (int) Math.round(dx), view.getHeight() / 2 + (int) Math.round(dy));
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

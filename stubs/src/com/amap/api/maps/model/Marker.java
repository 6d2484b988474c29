// Stand-in for AMap's Marker: a marker on the undrawn map, keeping its options and screen position.
package com.amap.api.maps.model;

public final class Marker {
    final MarkerOptions options;
    boolean infoWindowShown;
    int pixelX;
    int pixelY;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }
}

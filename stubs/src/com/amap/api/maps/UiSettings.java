// Stand-in for AMap's UiSettings: the map's controls, kept as set; there is no drawn map to show them.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomGestures;
    private boolean scrollGestures;
    private int zoomPosition;
    private boolean myLocationButton;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}

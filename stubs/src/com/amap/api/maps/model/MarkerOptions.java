// Stand-in for AMap's MarkerOptions: the settings of a marker, kept as given.
package com.amap.api.maps.model;

public final class MarkerOptions {
    BitmapDescriptor icon;
    /**
     * Both anchors default to 0 here, while AMap's default anchor is 0.5, 1, the bottom centre.
     */
    float anchorU;
    float anchorV;
    String title;
    String snippet;
    boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}

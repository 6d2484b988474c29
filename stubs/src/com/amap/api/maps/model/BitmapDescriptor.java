// Stand-in for AMap's BitmapDescriptor: a marker icon, here only its hue, as nothing is drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

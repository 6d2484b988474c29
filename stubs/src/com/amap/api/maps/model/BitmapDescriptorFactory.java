// Stand-in for AMap's BitmapDescriptorFactory: makes the default marker icon of a hue.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

/*
 * Converts search points to map coordinates, and formats distances and durations as short Chinese
 * labels.
 */
package com.pridatec.bettertruckgroup.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * 高德地图的坐标转换
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /** "800米" below a kilometre, else "6.6公里". */
    public static String getFriendlyLength(float meters) {
        // Metres are truncated below 1000, so 999.9 shows as "999米". From 1000 on there is one
        // decimal, so 1000 gives "1.0公里".
        return meters < 1000 ? (int) meters + "米" : String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }

    /** "25分钟", or "1小时5分钟" from an hour on. */
    public static String getFriendlyTime(long seconds) {
        // Rounds to whole minutes, with a minimum of one. For example, 20 s gives "1分钟", and 3599
        // s rounds to 60, which gives "1小时0分钟".
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}

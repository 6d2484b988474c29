// Stand-in for AMap's location client (a device): each start reports the position set in the system
// property "amap.location" ("lat,lng"), named from the place table, or error 12 when it is unset or unreadable.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, unlike AMap's client, which applies the mode and interval it
     * holds.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        // Each start posts one fix, whereas AMap's client by default keeps reporting at an
        // interval until stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null)
                    listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        String[] setting = System.getProperty("amap.location", "").split(",");
        try {
            location.setLatitude(Double.parseDouble(setting[0].trim()));
            location.setLongitude(Double.parseDouble(setting[1].trim()));
        } catch (RuntimeException e) {
            location.errorCode = 12;
            return location;
        }
        location.setTime(System.currentTimeMillis());
        PlaceTable.Place place = PlaceTable.nearest(location.getLatitude(), location.getLongitude(), PlaceTable.CITY_RANGE);
        if (place != null) {
            location.city = place.city;
            location.cityCode = place.cityCode;
        }
        return location;
    }
}

// Stand-in for AMap's GeocodeSearch: reverse-geocodes over the place table, answering on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The lookup runs at once on the calling thread here, while AMap's search does its work
        // off that thread and posts only the answer.
        final RegeocodeResult result = new RegeocodeResult(regeocode(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        PlaceTable.Place place = PlaceTable.nearest(p.getLatitude(), p.getLongitude(), PlaceTable.CITY_RANGE);
        if (place == null)
            return new RegeocodeAddress(null, null, null);
        String address = place.cityName();
        if (PlaceTable.distance(p.getLatitude(), p.getLongitude(), place.latitude, place.longitude) <= query.getRadius())
            address += place.district + place.address + place.name;
        return new RegeocodeAddress(address, place.province, place.city);
    }
}

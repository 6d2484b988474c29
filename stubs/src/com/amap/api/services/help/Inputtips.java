// Stand-in for AMap's Inputtips: tips for a typed keyword from the place table (cities, then places whose
// name or address holds it), answering on the main thread; an empty keyword answers 1201, a missing parameter.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final String keyword = query.keyword == null ? "" : query.keyword.trim();
        // The search runs at once on the calling thread here, while AMap's requestInputtipsAsyn
        // does its work off that thread and posts only the answer.
        final List<Tip> tips = keyword.isEmpty() ? new ArrayList<Tip>() : search(keyword);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetInputtips(tips, keyword.isEmpty() ? 1201 : 1000);
            }
        });
    }

    private List<Tip> search(String keyword) {
        List<Tip> cities = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Tip> places = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (query.cityLimit && !TextUtils.isEmpty(query.city) && !place.city.startsWith(query.city))
                continue;
            if (place.city.contains(keyword) && !seen.contains(place.city)) {
                seen.add(place.city);
                cities.add(new Tip(place.city, null));
            }
            if (place.name.contains(keyword) || place.address.contains(keyword))
                places.add(new Tip(place.name, new LatLonPoint(place.latitude, place.longitude)));
        }
        cities.addAll(places);
        return cities;
    }
}

// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served here): reverse
// geocoding to the nearest place of the stand-in's data file (core/places.txt); the result reaches
// the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null || listener == null) {
            return false;
        }
        PoiInfo nearest = null;
        double best = Double.MAX_VALUE;
        for (PlaceData.Place place : PlaceData.places()) {
            double distance = PlaceData.distance(option.location, place.info.location);
            if (distance < best) {
                best = distance;
                nearest = place.toPoiInfo();
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, nearest);
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

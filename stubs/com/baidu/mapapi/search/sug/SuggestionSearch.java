// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.sug.SuggestionSearch (not served here):
// names of the stand-in's places (core/places.txt) that contain the keyword, those in the city
// first; the result reaches the listener on the main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty() || listener == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        // The stub matches names from local place data, whereas the SDK asks Baidu's online
        // suggestion service, so results here are only those places whose name contains the
        // keyword.
        for (PlaceData.Place place : PlaceData.places()) {
            if (place.name.contains(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.info.city;
                info.district = place.info.area;
                info.pt = place.info.location;
                (place.inCity(option.city) ? inCity : elsewhere).add(info);
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = new SuggestionResult(inCity);
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}

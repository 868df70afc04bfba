// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.poi.PoiSearch (not served here): searches
// the stand-in's data file of places (core/places.txt), ten results a page, and hands the result to
// the listener on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places matching the keyword in the city; with cityLimit false, matches elsewhere follow. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty() || option.city == null) {
            return false;
        }
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.places()) {
            if (place.matches(option.keyword)) {
                (place.inCity(option.city) ? inCity : elsewhere).add(place.toPoiInfo());
            }
        }
        if (!option.cityLimit) {
            inCity.addAll(elsewhere);
        }
        return answer(PlaceData.page(inCity, option.pageNum, PAGE_CAPACITY));
    }

    /** Places matching the keyword within the radius, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.places()) {
            if (place.matches(option.keyword) && PlaceData.distance(option.location, place.info.location) <= option.radius) {
                found.add(place.toPoiInfo());
            }
        }
        found.sort(Comparator.comparingDouble(info -> PlaceData.distance(option.location, info.location)));
        return answer(PlaceData.page(found, option.pageNum, PAGE_CAPACITY));
    }

    private boolean answer(List<PoiInfo> found) {
        if (listener == null) {
            return false;
        }
        final PoiResult result = new PoiResult(found);
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                // the listener set last gets it; none after destroy()
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

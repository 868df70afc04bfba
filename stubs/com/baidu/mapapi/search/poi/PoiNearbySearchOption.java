// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.poi.PoiNearbySearchOption (not served here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * Sets only location, radius, page and keyword; the SDK's option also sets page capacity and sort
 * order.
 */
public class PoiNearbySearchOption {
    LatLng location;
    int radius = 1000;
    int pageNum;
    String keyword;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** In metres. */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}

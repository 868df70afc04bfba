// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (not served here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Radius and page of the nearby-place list of the SDK's answer, which the stand-in does not give. */
    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        return this;
    }
}

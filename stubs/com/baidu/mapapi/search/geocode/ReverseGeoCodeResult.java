// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (not served
// here): the full address (province and city first, as a formatted address reads) of the place
// nearest to the queried point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(LatLng location, PoiInfo nearest) {
        this.location = location;
        if (nearest == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
            address = null;
            return;
        }
        address = nearest.address;
        addressDetail.province = nearest.province;
        addressDetail.city = nearest.city;
        addressDetail.district = nearest.area;
    }

    public String getAddress() {
        return address;
    }

    /** The queried point. */
    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult: " + addressDetail.province + addressDetail.city + addressDetail.district
                + " " + address + " @ " + location;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}

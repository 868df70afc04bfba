// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.PoiInfo (not served here): one place.
// The app copies these public fields by name into its own entity, so they stay plain fields.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
}

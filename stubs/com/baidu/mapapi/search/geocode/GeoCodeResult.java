// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (not served here):
// named by the listener only; the stand-in makes no forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

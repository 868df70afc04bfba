// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.poi.PoiDetailSearchResult (not served here): named by the
// listener only; the stand-in makes no such search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}

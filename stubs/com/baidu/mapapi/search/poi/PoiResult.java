// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.poi.PoiResult (not served here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> found) {
        // nothing found: RESULT_NOT_FOUND and no list, as the SDK answers
        allPoi = found.isEmpty() ? null : found;
        error = found.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}

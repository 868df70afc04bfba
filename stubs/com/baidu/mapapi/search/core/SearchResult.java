// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.SearchResult (not served here).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}

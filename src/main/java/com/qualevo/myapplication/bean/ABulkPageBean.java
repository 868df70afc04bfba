package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * One page of group-buy products, read from dataObj.
 */
public class ABulkPageBean {

    private List<ABulkBean> rtList;

    public List<ABulkBean> getRtList() {
        return rtList;
    }
}

/*
 * Holds one page of orders that app code fills through setters rather than a parser: page, rows
 * and total describe the paging, and rtList holds the BaseOrderBean entries.
 */
package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * One page of orders, built by hand from dataObj.
 */
public class OrderBean {

    private int page;
    private int rows;
    private int total;
    /**
     * Null until setRtList is called.
     */
    private List<BaseOrderBean> rtList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BaseOrderBean> getRtList() {
        return rtList;
    }

    public void setRtList(List<BaseOrderBean> rtList) {
        this.rtList = rtList;
    }
}

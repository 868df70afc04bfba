/*
 * Public-field holder for six String query values plus the total, page and currentPage paging
 * counters.
 */
package com.qualevo.myapplication.bean;

public class SingleStoreRequest {
    public String zuobiao_x;
    public String zuobiao_y;
    public String jl;
    public String zh;
    public String xl;
    public String hp;
    public int total;
    public int page;
    public int currentPage;
}

/*
 * One selectable day with its OrderTimeBean slots; the slot list starts empty and isSelect starts
 * false.
 */
package com.qualevo.myapplication.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期
 */
public class DayBean {
    public String day;
    public List<OrderTimeBean> list = new ArrayList<>();
    public boolean isSelect;
}

/*
 * One pickup time slot, with year, month, day and time as separate strings, a display text and a
 * flag for today.
 */
package com.qualevo.myapplication.bean;

/**
 * 到店自提时间
 */
public class OrderTimeBean  {
    public String month;
    public String day;
    public String time;
    public String showTime;
    public String year;
    public boolean isToday;
}

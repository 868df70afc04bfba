/*
 * Holds one page of store orders: the total, page and rows counters plus a list of StoreOrder
 * entries. Each StoreOrder has String amounts, receiver details and a list of FoodBean order
 * lines. Both lists start as empty ArrayLists, so reading them gives an empty list rather than
 * null unless a setter or a direct assignment stores null.
 */
package com.qualevo.myapplication.bean;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderList {

    private int total;
    private int page;
    private int rows;
    /**
     * Initialised so that getOrderList is non-null by default; setOrderList replaces the reference
     * and accepts null.
     */
    private List<StoreOrder> orderList = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public List<StoreOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<StoreOrder> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        // Includes orderList, whose text comes from each StoreOrder's own toString.
        return "StoreOrderList{" +
                "total=" + total +
                ", page=" + page +
                ", rows=" + rows +
                ", orderList=" + orderList +
                '}';
    }

    /**
     * Only public fields. post_fee, actual_pay and total_pay are Strings, so any sum over orders
     * must parse them.
     */
    public static class StoreOrder {
        public String post_fee;
        public String create_time;
        public String receiver;
        public String buyer_message;
        public String order_state_name;
        public String actual_pay;
        public String shop_name;
        public String receiver_mobile;
        public String order_code;
        public String total_pay;
        public String receiver_address;
        public String order_state;
        /**
         * Starts empty, so the order lines can be iterated without a null check unless the field
         * is reassigned.
         */
        public List<FoodBean> orderDetails = new ArrayList<>();

        /**
         * head_url and ownstore_name are left out of toString, so they never appear in its output.
         */
        public String head_url;
        public String ownstore_name;

        @Override
        public String toString() {
            return "StoreOrder{" +
                    "post_fee='" + post_fee + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", receiver='" + receiver + '\'' +
                    ", buyer_message='" + buyer_message + '\'' +
                    ", order_state_name='" + order_state_name + '\'' +
                    ", actual_pay='" + actual_pay + '\'' +
                    ", shop_name='" + shop_name + '\'' +
                    ", receiver_mobile='" + receiver_mobile + '\'' +
                    ", order_code='" + order_code + '\'' +
                    ", total_pay='" + total_pay + '\'' +
                    ", receiver_address='" + receiver_address + '\'' +
                    ", order_state='" + order_state + '\'' +
                    ", orderDetails=" + orderDetails +
                    '}';
        }
    }
}

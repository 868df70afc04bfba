package com.qualevo.myapplication.bean;

import java.util.ArrayList;

/**
 * One page of products, read from dataObj.
 */
public class KindGoodBean {

    public static class DataObjBean {
        private int page;
        private int rows;
        private int total;
        private ArrayList<RtListBean> rtList;

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public ArrayList<RtListBean> getRtList() {
            return rtList;
        }

        /**
         * A product of the list; its fields other than sales_volume are ProtuctBean's.
         */
        public static class RtListBean extends ProtuctBean {
            private String sales_volume;

            public String getSales_volume() {
                return sales_volume;
            }
        }
    }
}

/*
 * Holds one page of a score log as parsed from a JSON reply. DataObjBean carries the paging
 * counters page, rows and total with the entries in rtList, and each RtListBean holds an order
 * code, the amount paid and a score, all as text, plus a creation time. No field has a setter, so
 * only reflective parsing such as a JSON mapper fills them.
 */
package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * One page of the user's score log, read from dataObj.
 */
public class MineIntegralResult {

    public static class DataObjBean {
        private int page;
        private int rows;
        private int total;
        private List<RtListBean> rtList;

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Stays null when nothing set it, such as a reply without rtList.
         */
        public List<RtListBean> getRtList() {
            return rtList;
        }

        public static class RtListBean {
            private String order_code;
            private String actual_pay;
            private String score;
            private CreateTimeBean create_time;

            public String getOrder_code() {
                return order_code;
            }

            public String getActual_pay() {
                return actual_pay;
            }

            public String getScore() {
                return score;
            }

            public CreateTimeBean getCreate_time() {
                return create_time;
            }
        }
    }
}

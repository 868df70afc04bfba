package com.qualevo.myapplication.bean;

/**
 * Holder of the users the current user has promoted; the list comes from dataArr.
 */
public class SpreadBean {

    public static class DataArrBean {
        private String shop_name;
        private String head_url;
        private int role;
        private String order_number;
        private String rate_money;
        private TimeBean create_time;
        /**
         * Absent while the user has placed no order.
         */
        private TimeBean last_order_time;

        public String getShop_name() {
            return shop_name;
        }

        public String getHead_url() {
            return head_url;
        }

        public int getRole() {
            return role;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getRate_money() {
            return rate_money;
        }

        public TimeBean getCreate_time() {
            return create_time;
        }

        public TimeBean getLast_order_time() {
            return last_order_time;
        }

        /**
         * {"time": epoch milliseconds}, read as text.
         */
        public static class TimeBean {
            private String time;

            public String getTime() {
                return time;
            }
        }
    }
}

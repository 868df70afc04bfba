/*
 * Holds one page of the promotion money log parsed from a JSON reply. DataObjBean has the paging
 * counters and the rtList entries. Each RtListBean gives a shop name, role, order code, amount
 * paid, money and user_rate_money, all as text, plus a creation time wrapped in the nested
 * CreateTimeBean.
 */
package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * One page of the promotion money log, read from dataObj.
 */
public class PromoteResult {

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

        public List<RtListBean> getRtList() {
            return rtList;
        }

        public static class RtListBean {
            private String shop_name;
            /**
             * Text here, while User.UserInfo keeps role as an int.
             */
            private String role;
            private String order_code;
            private String actual_pay;
            private String money;
            private String user_rate_money;
            private CreateTimeBean create_time;

            public String getShop_name() {
                return shop_name;
            }

            public String getRole() {
                return role;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getActual_pay() {
                return actual_pay;
            }

            public String getMoney() {
                return money;
            }

            public String getUser_rate_money() {
                return user_rate_money;
            }

            public CreateTimeBean getCreate_time() {
                return create_time;
            }

            /**
             * {"time": epoch milliseconds}, read as text.
             */
            public static class CreateTimeBean {
                /**
                 * Text rather than a long, so it has to be parsed, for example with
                 * Long.parseLong, before it can be formatted as a date; a null or non-numeric
                 * value makes that parse throw.
                 */
                private String time;

                public String getTime() {
                    return time;
                }
            }
        }
    }
}

package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * Cart echo: the cart's total count and price and its lines, read from dataObj.
 */
public class FoodNumBean {

    public static class DataObjBean {
        private int count_num;
        private double count_price;
        private List<ProductShopCartListBean> productShopCartList;

        public int getCount_num() {
            return count_num;
        }

        public double getCount_price() {
            return count_price;
        }

        public List<ProductShopCartListBean> getProductShopCartList() {
            return productShopCartList;
        }

        /**
         * One cart line: which product, which stock type and how many. Not CarBean's line bean,
         * which Gson cannot read (it declares stock_id and stock_onsale_type again over
         * ProtuctBean's).
         */
        public static class ProductShopCartListBean {
            private int product_id;
            private String type;
            private int num;

            public int getProduct_id() {
                return product_id;
            }

            public String getType() {
                return type;
            }

            public int getNum() {
                return num;
            }
        }
    }
}

/*
 * Holds a cart response: the count_num and count_price totals next to productShopCartList, a list
 * of CarBean rows. Every CarBean field is a String, quantities and prices included. Code that adds
 * up rows must parse them and handle null or non-numeric text itself. Nothing here links the
 * totals to the rows; they are stored as given and are not recomputed when the list changes.
 */
package com.qualevo.myapplication.bean;

import java.util.List;

public class StoreCarBean {


    /**
     * Unlike the per-row values these totals are typed numbers, and a 0 here cannot be told apart
     * from a value that was never set.
     */
    private int count_num;
    private double count_price;

    /**
     * Null until set; the getter returns the same list, so edits through it change this object.
     */
    private List<CarBean> productShopCartList;

    public int getCount_num() {
        return count_num;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public double getCount_price() {
        return count_price;
    }

    public void setCount_price(double count_price) {
        this.count_price = count_price;
    }

    public List<CarBean> getProductShopCartList() {
        return productShopCartList;
    }

    public void setProductShopCartList(List<CarBean> productShopCartList) {
        this.productShopCartList = productShopCartList;
    }

    /**
     * Static nested, so a row can be built on its own with new StoreCarBean.CarBean(), without an
     * outer StoreCarBean.
     */
    public static class CarBean {

        private String img_url;
        private String price;
        /**
         * is_select is a String, not a boolean, so checking selection is a string comparison that
         * must also handle null.
         */
        private String is_select;
        private String puy_price;
        private String product_id;
        private String type_min;
        private String id;
        /**
         * beforeNum is a String here while ProductStocksListBean keeps beforeNum as an int, so
         * copying between the two needs parsing.
         */
        private String beforeNum;
        private String type_min_name;
        private String  user_ownstore_id;
        private String product_code;//编号

        private String product_name;
        private String stock_id;
        private String specs;//规格
        private String is_min;
        private String is_weight;
        private String user_id;
        private String type;//库存类型
        /**
         * num is a String quantity. Integer.parseInt("3") gives 3, but null or empty text makes it
         * throw NumberFormatException.
         */
        private String num;
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getUser_ownstore_id() {
            return user_ownstore_id;
        }

        public void setUser_ownstore_id(String user_ownstore_id) {
            this.user_ownstore_id = user_ownstore_id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getStock_id() {
            return stock_id;
        }

        public void setStock_id(String stock_id) {
            this.stock_id = stock_id;
        }



        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getIs_min() {
            return is_min;
        }

        public void setIs_min(String is_min) {
            this.is_min = is_min;
        }

        public String getIs_weight() {
            return is_weight;
        }

        public void setIs_weight(String is_weight) {
            this.is_weight = is_weight;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Returns the stored text as it is. Double.parseDouble("2.50") gives 2.5, while a null
         * price makes it throw NullPointerException.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public String getPuy_price() {
            return puy_price;
        }

        public void setPuy_price(String puy_price) {
            this.puy_price = puy_price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getType_min() {
            return type_min;
        }

        public void setType_min(String type_min) {
            this.type_min = type_min;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBeforeNum() {
            return beforeNum;
        }

        public void setBeforeNum(String beforeNum) {
            this.beforeNum = beforeNum;
        }

        public String getType_min_name() {
            return type_min_name;
        }

        public void setType_min_name(String type_min_name) {
            this.type_min_name = type_min_name;
        }
    }
}

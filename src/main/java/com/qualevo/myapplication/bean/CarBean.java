/*
 * Shopping cart response: the cart totals arrive as strings, and productShopCartList holds one
 * ProductShopCartListBean per cart line. Each line extends ProtuctBean and adds measure and
 * weighing flags, a quantity, a price and the server's Y/N selection, plus local checked, deleted
 * and position flags that editing code can change without touching the server values. Some
 * accessors in the line class override ProtuctBean's while reading fields declared here, so the
 * subclass and the parent can hold different values under one name.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseBean;

import java.util.List;

public class CarBean extends BaseBean {
    /**
     * Kept as text and not computed from productShopCartList, like count_price below, so editing
     * the lines does not change either total.
     */
    private String count_num;
    private String count_price;//总金额
    private String is_supp;

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public String getCount_price() {
        return count_price;
    }

    public void setCount_price(String count_price) {
        this.count_price = count_price;
    }

    public String getIs_supp() {
        return is_supp;
    }

    public void setIs_supp(String is_supp) {
        this.is_supp = is_supp;
    }

    /**
     * Null until set, so code that loops over it must handle null.
     */
    private List<ProductShopCartListBean> productShopCartList;

    public List<ProductShopCartListBean> getProductShopCartList() {
        return productShopCartList;
    }

    public void setProductShopCartList(List<ProductShopCartListBean> productShopCartList) {
        this.productShopCartList = productShopCartList;
    }

    /**
     * Static nested, so a line can be created without a CarBean instance.
     */
    public static class ProductShopCartListBean extends ProtuctBean {
        private int is_min;// 是否按件计量:0计重、1计件
        private String type_min_name;//计量单位
        private String own_num;//重量
        private String is_weight;//是否称重:0不称重、1称重
        private String type_name;
        private String specs;
        private String type_min;
        private String type;
        private String stock_id;
        private String stock_onsale_type;

        /**
         * Kept as text, unlike price, which is a float.
         */
        private String puy_price;
        private String is_delete;
        private String user_id;

        /**
         * An int, so a quantity with a fraction cannot be stored here.
         */
        private int num;//批量

        private String onsale_sku_id;
        /**
         * A float, so decimal amounts such as 0.1 are held only approximately and sums of them can
         * drift in the last digits.
         */
        private float price;//重量
        /**
         * Server-side selection as text; it is independent of Check, and setting one does not
         * update the other.
         */
        private String is_select;//是否选中(N/Y)
        /**
         * Local-only flags; both start false on each new line.
         */
        private boolean isDelete = false;//是否删除
        private boolean Check = false;//是否选择状态
        /**
         * A plain int with no link to the line's index in productShopCartList; it is not updated
         * when the list changes.
         */
        private int postion;//编辑
        private String is_upper_shelf;


        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean check) {
            Check = check;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getOnsale_sku_id() {
            return onsale_sku_id;
        }

        public void setOnsale_sku_id(String onsale_sku_id) {
            this.onsale_sku_id = onsale_sku_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType_min_name() {
            return type_min_name;
        }

        public void setType_min_name(String type_min_name) {
            this.type_min_name = type_min_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getOwn_num() {
            return own_num;
        }

        public void setOwn_num(String own_num) {
            this.own_num = own_num;
        }

        /**
         * Reads the onsale_time_id inherited from ProtuctBean, since this class declares none of
         * its own.
         */
        @Override
        public String getOnsale_time_id() {
            return onsale_time_id;
        }

        @Override
        public void setOnsale_time_id(String onsale_time_id) {
            this.onsale_time_id = onsale_time_id;
        }

        public int getIs_min() {
            return is_min;
        }

        public void setIs_min(int is_min) {
            this.is_min = is_min;
        }

        public String getIs_weight() {
            return is_weight;
        }

        public void setIs_weight(String is_weight) {
            this.is_weight = is_weight;
        }

        /**
         * Returns the float unchanged; formatting for display is left to callers.
         */
        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        /**
         * Reads the stock_id declared in this class, which hides any ProtuctBean field of the same
         * name, so values written there are not seen here.
         */
        @Override
        public String getStock_id() {
            return stock_id;
        }

        @Override
        public void setStock_id(String stock_id) {
            this.stock_id = stock_id;
        }

        /**
         * Reads the product_name inherited from ProtuctBean.
         */
        @Override
        public String getProduct_name() {
            return product_name;
        }

        @Override
        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * Like getStock_id, reads this class's own is_upper_shelf.
         */
        @Override
        public String getIs_upper_shelf() {
            return is_upper_shelf;
        }

        @Override
        public void setIs_upper_shelf(String is_upper_shelf) {
            this.is_upper_shelf = is_upper_shelf;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Reads the img_url inherited from ProtuctBean.
         */
        @Override
        public String getImg_url() {
            return img_url;
        }

        @Override
        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPuy_price() {
            return puy_price;
        }

        public void setPuy_price(String puy_price) {
            this.puy_price = puy_price;
        }

        public String getType_min() {
            return type_min;
        }

        public void setType_min(String type_min) {
            this.type_min = type_min;
        }

        /**
         * Like getStock_id, reads this class's own stock_onsale_type.
         */
        @Override
        public String getStock_onsale_type() {
            return stock_onsale_type;
        }

        @Override
        public void setStock_onsale_type(String stock_onsale_type) {
            this.stock_onsale_type = stock_onsale_type;
        }
    }
}

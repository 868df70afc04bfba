/*
 * Product line inside an order, as held in BaseOrderBean's foodBeans list. It stores ids, names,
 * measure flags as ints, a double price and a Y/N selection string, plus a local selected flag,
 * and toString lists every field.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseBean;

/**
 * 约单已提交详情商品实体类
 */
public class FoodBean extends BaseBean {

    private String type_name;
    /**
     * An int, so it reads 0 when never set, which looks the same as a real id of 0.
     */
    private int order_details_id;
    /**
     * An int count, kept apart from final_num, which is text.
     */
    private int num;//批量
    private String type_min_name;
    /**
     * An int here, while CarBean and BaseOrder keep is_supp as a String, so values cannot be
     * copied between them without conversion.
     */
    private int is_supp;
    private int type;
    private String product_code;
    private String final_num;
    private String product_name;
    private String is_sorting;
    private String specs;
    /**
     * Like the other int fields, these read 0 until set.
     */
    private int is_min;
    private int is_weight;
    private String img_url;
    /**
     * Turned into text with String.valueOf, a whole number keeps a trailing .0, e.g. 5.0 gives
     * "5.0", while 1.1 gives "1.1".
     */
    private double price;//重量/,需要转为sting
    /**
     * Server-side flag as text; it does not follow the local selected field.
     */
    private String is_select;//是否选中;Y:是 N:否
    private String product_id;
    private String stock_onsale_type;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getOrder_details_id() {
        return order_details_id;
    }

    public void setOrder_details_id(int order_details_id) {
        this.order_details_id = order_details_id;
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

    public int getIs_supp() {
        return is_supp;
    }

    public void setIs_supp(int is_supp) {
        this.is_supp = is_supp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getFinal_num() {
        return final_num;
    }

    public void setFinal_num(String final_num) {
        this.final_num = final_num;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIs_sorting() {
        return is_sorting;
    }

    public void setIs_sorting(String is_sorting) {
        this.is_sorting = is_sorting;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public int getIs_min() {
        return is_min;
    }

    public void setIs_min(int is_min) {
        this.is_min = is_min;
    }

    public int getIs_weight() {
        return is_weight;
    }

    public void setIs_weight(int is_weight) {
        this.is_weight = is_weight;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns the raw double; any rounding for display happens in callers.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the text flag as stored, null until set.
     */
    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getStock_onsale_type() {
        return stock_onsale_type;
    }

    public void setStock_onsale_type(String stock_onsale_type) {
        this.stock_onsale_type = stock_onsale_type;
    }

    /**
     * Local flag, false on each new object; nothing in this class keeps it in step with is_select.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Quotes the string fields and leaves numbers bare, so an unset string shows as 'null' and an
     * unset int as 0, e.g. type_name='null', num=0.
     */
    @Override
    public String toString() {
        return "FoodBean{" +
                "type_name='" + type_name + '\'' +
                ", order_details_id=" + order_details_id +
                ", num=" + num +
                ", type_min_name='" + type_min_name + '\'' +
                ", is_supp=" + is_supp +
                ", type=" + type +
                ", product_code='" + product_code + '\'' +
                ", final_num='" + final_num + '\'' +
                ", product_name='" + product_name + '\'' +
                ", is_sorting='" + is_sorting + '\'' +
                ", specs='" + specs + '\'' +
                ", is_min=" + is_min +
                ", is_weight=" + is_weight +
                ", img_url='" + img_url + '\'' +
                ", price=" + price +
                ", is_select='" + is_select + '\'' +
                ", product_id='" + product_id + '\'' +
                ", stock_onsale_type='" + stock_onsale_type + '\'' +
                ", selected=" + selected +
                '}';
    }
}

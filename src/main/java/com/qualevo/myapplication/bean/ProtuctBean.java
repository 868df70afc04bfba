/*
 * Holds one product as a plain value: identifiers, name, image link and sale-related strings, plus
 * its list of ProductStocksListBean entries. Objects are filled through setters or public fields
 * and read back through getters, and no method computes or checks anything. Java serialization
 * writes the whole object, stock list included, because each ProductStocksListBean is Serializable
 * too. This holds as long as the List implementation set here is itself serializable.
 */
package com.qualevo.myapplication.bean;

import java.io.Serializable;
import java.util.List;

public class ProtuctBean implements Serializable {

    /**
     * id is private and reached only through getId/setId. product_id, product_code, product_name,
     * img_url, stock_onsale_type, onsale_time_id and show_num are public, so they can be changed
     * directly without going through their setters.
     */
    private int id;
    public int product_id;
    /**
     * product_code is an int, so a code with letters or leading zeros cannot be stored here.
     */
    public int product_code;
    public String product_name;
    public String img_url;
    public String stock_onsale_type;
    public String onsale_time_id;
    /**
     * index_stock and position are plain ints that default to 0, so an unset value cannot be told
     * apart from a real 0.
     */
    private int index_stock;

    private int position;

    /**
     * Null until setProductStocksList is called; the getter returns the same list reference, so
     * changes made through it change this product.
     */
    private List<ProductStocksListBean> productStocksList;

    /**
     * stock_id is a String while ProductStocksListBean keeps its id as an int, so matching the two
     * needs a conversion.
     */
    private String stock_id;
    /**
     * show_num and onsale_show_num are Strings, not numbers, so callers parse them before
     * counting.
     */
    public String show_num;

    /**
     * is_participate is an int while is_upper_shelf and is_stock_onsale_type are Strings, so each
     * must be compared in its own type.
     */
    private int is_participate;

    private String onsale_show_num;

    private String onsale_id;

    private String product_info;

    private String is_upper_shelf;

    private String is_stock_onsale_type;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_code() {
        return product_code;
    }

    public void setProduct_code(int product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStock_onsale_type() {
        return stock_onsale_type;
    }

    public void setStock_onsale_type(String stock_onsale_type) {
        this.stock_onsale_type = stock_onsale_type;
    }

    public String getOnsale_time_id() {
        return onsale_time_id;
    }

    public void setOnsale_time_id(String onsale_time_id) {
        this.onsale_time_id = onsale_time_id;
    }

    public int getIndex_stock() {
        return index_stock;
    }

    public void setIndex_stock(int index_stock) {
        this.index_stock = index_stock;
    }



    public List<ProductStocksListBean> getProductStocksList() {
        return productStocksList;
    }

    public void setProductStocksList(List<ProductStocksListBean> productStocksList) {
        this.productStocksList = productStocksList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getShow_num() {
        return show_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public int getIs_participate() {
        return is_participate;
    }

    public void setIs_participate(int is_participate) {
        this.is_participate = is_participate;
    }

    public String getOnsale_show_num() {
        return onsale_show_num;
    }

    public void setOnsale_show_num(String onsale_show_num) {
        this.onsale_show_num = onsale_show_num;
    }

    public String getOnsale_id() {
        return onsale_id;
    }

    public void setOnsale_id(String onsale_id) {
        this.onsale_id = onsale_id;
    }

    public String getProduct_info() {
        return product_info;
    }

    public void setProduct_info(String product_info) {
        this.product_info = product_info;
    }

    public String getIs_upper_shelf() {
        return is_upper_shelf;
    }

    public void setIs_upper_shelf(String is_upper_shelf) {
        this.is_upper_shelf = is_upper_shelf;
    }

    public String getIs_stock_onsale_type() {
        return is_stock_onsale_type;
    }

    public void setIs_stock_onsale_type(String is_stock_onsale_type) {
        this.is_stock_onsale_type = is_stock_onsale_type;
    }
}

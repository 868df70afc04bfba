/*
 * Holds one purchase item as plain text fields, with a nested CreateTimeBean, and exposes each
 * field through a getter and setter pair. Through BaseBean it is Serializable, so the whole
 * object, including the nested create_time, can travel through Java serialization, for example as
 * an Intent extra. Nothing here parses, checks or derives values: counts, prices and flags are all
 * kept as the strings given to the setters.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseBean;

public class ABulkBean extends BaseBean {

    /**
     * Serialized along with this bean, so CreateTimeBean must itself be Serializable, or writing a
     * bean whose create_time is non-null throws NotSerializableException.
     */
    private CreateTimeBean create_time;
    private String agent_id;
    private String purchase_specs;//规格
    /**
     * Counts such as success_num, purchase_num, number and residue_num are stored as text, so a
     * caller doing arithmetic must parse them and handle null or non-numeric values.
     */
    private String success_num;
    /**
     * The purchase and out price fields are plain strings; the bean never compares, rounds or
     * converts them, so any formatting seen on screen is exactly what was set.
     */
    private String dl_purchase_price;
    private String sku_id;
    private String sort;
    /**
     * Flag fields such as is_delete, is_min and is_weight are Strings, not booleans, so tests must
     * use equals on the expected text rather than ==.
     */
    private String is_delete;
    private String purchase_num;//商品数量
    private String number;
    private String gr_purchase_price;
    private String head_url;
    private String img_url;//商品图
    private String pifa_out_price;
    private String geren_out_price;
    private String id;
    private String pf_purchase_price;
    private String purchase_name;//商品名称
    private String info;//商品描述
    private String type_name;//分类名称
    private String is_min;
    private String price;
    private String is_weight;

    private String residue_num;
    private String tz_purchase_price;
    private String sku_name;
    private String type_min_name;
    private String daili_out_price;

    /**
     * Accessors pass values through unchanged, with no trimming, defaults or null checks, so a
     * field that was never set reads back as null.
     */
    public String getIs_weight() {
        return is_weight;
    }

    public void setIs_weight(String is_weight) {
        this.is_weight = is_weight;
    }

    public String getDaili_out_price() {
        return daili_out_price;
    }

    public void setDaili_out_price(String daili_out_price) {
        this.daili_out_price = daili_out_price;
    }

    /**
     * Returns the stored reference, so changes made through the returned object alter this bean's
     * create_time too.
     */
    public CreateTimeBean getCreate_time() {
        return create_time;
    }

    public void setCreate_time(CreateTimeBean create_time) {
        this.create_time = create_time;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getPurchase_specs() {
        return purchase_specs;
    }

    public void setPurchase_specs(String purchase_specs) {
        this.purchase_specs = purchase_specs;
    }

    public String getSuccess_num() {
        return success_num;
    }

    public void setSuccess_num(String success_num) {
        this.success_num = success_num;
    }

    public String getDl_purchase_price() {
        return dl_purchase_price;
    }

    public void setDl_purchase_price(String dl_purchase_price) {
        this.dl_purchase_price = dl_purchase_price;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGr_purchase_price() {
        return gr_purchase_price;
    }

    public void setGr_purchase_price(String gr_purchase_price) {
        this.gr_purchase_price = gr_purchase_price;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPifa_out_price() {
        return pifa_out_price;
    }

    public void setPifa_out_price(String pifa_out_price) {
        this.pifa_out_price = pifa_out_price;
    }

    public String getGeren_out_price() {
        return geren_out_price;
    }

    public void setGeren_out_price(String geren_out_price) {
        this.geren_out_price = geren_out_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPf_purchase_price() {
        return pf_purchase_price;
    }

    public void setPf_purchase_price(String pf_purchase_price) {
        this.pf_purchase_price = pf_purchase_price;
    }

    public String getPurchase_name() {
        return purchase_name;
    }

    public void setPurchase_name(String purchase_name) {
        this.purchase_name = purchase_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getIs_min() {
        return is_min;
    }

    public void setIs_min(String is_min) {
        this.is_min = is_min;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(String residue_num) {
        this.residue_num = residue_num;
    }

    public String getType_min_name() {
        return type_min_name;
    }

    public void setType_min_name(String type_min_name) {
        this.type_min_name = type_min_name;
    }

    public String getTz_purchase_price() {
        return tz_purchase_price;
    }

    public void setTz_purchase_price(String tz_purchase_price) {
        this.tz_purchase_price = tz_purchase_price;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}

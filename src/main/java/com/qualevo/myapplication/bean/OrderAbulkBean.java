/*
 * Group order entry: the constructor passes ORDER_SPELL_GROUP (1), so getItemType selects that
 * layout, and every order, product, price, receiver and delivery value is a public String field
 * that calling code reads and writes directly.
 */
package com.qualevo.myapplication.bean;

/**
 * 约单
 */
public class OrderAbulkBean extends BaseOrderBean {
    public String product_name;//商品名
    public String id;//id
    public String info;
    public String is_confirm_stock;
    public String remark;
    public String post_fee;
    public String img_url;
    public String is_delete;//是否删除
    public String is_min;
    public String type_min_name;//计量单位
    public String is_weight;//是否称重0不称重 1称重
    public String actual_pay;//实际付款
    public String number;//订单编号
    public String purchase_num;//数量
    public String order_type;
    public String order_state_name;//订单状态名称
    public String receiver;
    public String receiver_mobile;//收货人电话
    public String type_name;//描述
    public String order_state;//状态


    public String sort_id;
    public String is_sorting;
    public String sort;
    /**
     * Public field that hides the private agent_id in BaseOrderBean; the inherited getAgent_id and
     * setAgent_id work on the parent's field, not this one.
     */
    public String agent_id;//门店ID
    public String delivery_time;
    public String payment_type;
    /**
     * Six price values kept as text, so comparing or adding them needs parsing first.
     */
    public String gr_purchase_price;
    public String pf_purchase_price;
    public String dl_purchase_price;
    public String pifa_out_price;
    public String daili_out_price;
    public String geren_out_price;
    public String goods_end_time_sort;
    public String out_stock_time;//出货时间
    public String shop_name;//门店名
    public String sku_id;
    public String return_goods_price;
    public String source_type;
    public String purchase_discount;
    public String goods_end_time;//期望收货时间
    public String buyer_message;//买家留言
    public String shipping_name;
    public String shipping_code;
    public String user_id;
    public String receiver_province;
    public String receiver_city;
    public String receiver_district;
    public String delivery_id;
    public String delivery_man;
    public String receiver_address;
    public String create_time;
    public String order_info;
    public String spells_id;
    public String spells_code;

    /**
     * Takes no arguments, so each new instance gets type 1.
     */
    public OrderAbulkBean() {
        super(ORDER_SPELL_GROUP);
    }
}

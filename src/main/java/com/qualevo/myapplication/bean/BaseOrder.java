/*
 * Describes one row of an order detail screen for the adapter library's multi-type list. The
 * constructor takes a row-type code, and getItemType hands that code back so the adapter can pick
 * a layout for the row. The public fields carry order, product, price, delivery and contact
 * values, mostly as strings, which calling code writes directly.
 */
package com.qualevo.myapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseOrder implements MultiItemEntity {
    /**
     * Public and separate from the private item field; getItemType never reads it, so changing it
     * does not change the row layout.
     */
    public int orderType;
    /**
     * Row-type codes 0 to 10 share one numbering with the codes below; each must stay distinct, or
     * two kinds of row would get the same layout.
     */
    public static final int NORMAL_HEADER_FINISH = 0; // 订单完成
    public static final int NORMAL_BODY_PRODUCT = 1; // 订单产品
    public static final int NORMAL_BODY_PRODUCT_MORE = 2; // 订单更多
    public static final int NORMAL_BODY_PRICE = 3; // 订单金额
    public static final int NORMAL_BODY_DISTRIBUTION = 4; // 配送时间
    public static final int NORMAL_BODY_ORDER_INFO = 5; // 订单信息
    public static final int NORMAL_BODY_CONTACT = 6; // 联系人等

    /**
     * Continues the same sequence from 7; a new code must not reuse any value from 0 to 10.
     */
    public static final int ABULK_BODY_PRODUCT = 7; // 整箱约单
    public static final int STORE_BODY_PRODUCT = 8; // 到店自提
    public static final int STORE_BODY_PRICE = 9; // 到店自提
    public static final int STORE_BODY_DISTRIBUTION = 10; // 到店自提
    /**
     * Set only in the constructor and with no setter, so a row keeps its layout type for its whole
     * life.
     */
    private int item;
    public boolean isAllShow;
    /**
     * Starts as "2" on every new row and keeps that value unless calling code assigns another.
     */
    public String order_source = "2";// 订单来源
    public String spells_id;
    public String order_state_hint;
    public String spells_code;
    public String is_min;
    public String goods_end_time;
    public boolean isFirstProduct;
    public String purchase_name;

    public String type_name;
    public String num;
    public String head_url;
    public String agent_id;
    public String is_coupon;
    public String is_supp;
    public String jg;
    public String stock_onsale_type;
    public String payment_type_name;
    public String storeTellPhone;
    public ProductStocksListBean bean;
    public String purchase_specs;
    public String type_min_name;
    public String post_fee;//运费
    public String actual_pay;//实际付款（包含运费和优惠券）
    public String coupon_money;//优惠的金额
    public String receive_time;//收货时间


    public String is_select;
    public String is_weight;
    public String total_pay;//总金额
    public String order_code;//订单号
    public String create_time;
    public String buyer_message;
    public String order_state_name;
    public String receiver;//收货人

    public String order_state;
    public String receiver_address;
    public String receiver_mobile;
    public String delivery_man;
    public String delivery_phone;

    /**
     * Pass one of the row-type constants, e.g. 3 for a price row; any other int is stored too,
     * since nothing checks the range.
     */
    public BaseOrder(int item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return item;
    }
}

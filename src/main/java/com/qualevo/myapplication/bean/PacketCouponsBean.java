/*
 * One coupon with its ids, type, discount amount and times as text, and a local select flag that
 * starts false.
 */
package com.qualevo.myapplication.bean;

public class PacketCouponsBean {
    public String user_coupon_id;// 领取后返回的ID
    public String type;// 优惠券类型：0满减
    public String discount_price;// 优惠金额
    public String expire_time;
    public String get_time;
    public String coupon_buy_info_id;// 领取后返回的主ID
    public boolean select = false;
}

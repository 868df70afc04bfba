/*
 * Normal order entry: the constructor passes ORDER_NORMAL (0) so getItemType picks that layout,
 * and private String fields with plain getters and setters hold the order's money, state,
 * receiver, timing and delivery data. Amounts such as total_pay, total_sum, actual_pay and
 * post_fee are kept as text and never combined here, and agent_id is overridden to use this
 * class's own field.
 */
package com.qualevo.myapplication.bean;

/**
 * 普通订单
 */
public class OrderNormalBean extends BaseOrderBean {

    /**
     * Selects the normal order layout.
     */
    public OrderNormalBean() {
        // Passes 0, so getItemType returns 0 for every instance.
        super(ORDER_NORMAL);
    }

    /**
     * Returns the text unchanged, null until set.
     */
    public String getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(String post_fee) {
        this.post_fee = post_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public void setBuyer_message(String buyer_message) {
        this.buyer_message = buyer_message;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    /**
     * No check ties this to total_pay or post_fee; the three are stored independently.
     */
    public String getActual_pay() {
        return actual_pay;
    }

    public void setActual_pay(String actual_pay) {
        this.actual_pay = actual_pay;
    }

    public String getIs_supp() {
        return is_supp;
    }

    public void setIs_supp(String is_supp) {
        this.is_supp = is_supp;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReturn_goods_price() {
        return return_goods_price;
    }

    public void setReturn_goods_price(String return_goods_price) {
        this.return_goods_price = return_goods_price;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    /**
     * Text as stored; nothing here parses it.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }


    /**
     * order_state and order_state_name are set separately, so one can change without the other.
     */
    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(String goods_end_time) {
        this.goods_end_time = goods_end_time;
    }

    public String getDelivery_man() {
        return delivery_man;
    }

    public void setDelivery_man(String delivery_man) {
        this.delivery_man = delivery_man;
    }

    public String getOut_stock_time() {
        return out_stock_time;
    }

    public void setOut_stock_time(String out_stock_time) {
        this.out_stock_time = out_stock_time;
    }


    public String getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(String total_sum) {
        this.total_sum = total_sum;
    }


    /**
     * Declared after the accessors but behaves the same; every field here starts null.
     */
    private String actual_pay;
    private String is_supp;
    private String shop_name;
    private String receiver_mobile;
    private String score;// 购物车总消耗积分
    private String user_id;
    private String total_pay;//商品总金额
    private String return_goods_price;
    private String receiver_address;
    private String order_state_name;
    private String order_state;//状态
    private String goods_end_time;//货物到达时间
    private String delivery_man;//送货人
    private String out_stock_time;//出库时间;
    /**
     * Separate from total_pay; neither is computed from the other.
     */
    private String total_sum;//商品总价
    /**
     * Private field that hides BaseOrderBean's agent_id; the overrides below make both accessors
     * use this one.
     */
    private String agent_id;
    private String buyer_message;
    private String receiver;
    private String create_time;
    private String post_fee;

    /**
     * Reads this class's field, so a value stored in BaseOrderBean's own field is not returned.
     */
    @Override
    public String getAgent_id() {
        return agent_id;
    }

    /**
     * Writes only this class's field and leaves the parent's field unset.
     */
    @Override
    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }
}

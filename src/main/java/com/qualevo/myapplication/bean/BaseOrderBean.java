/*
 * Base for order list entries: each subclass calls the constructor with one of the ORDER_* codes,
 * and getItemType returns it so the list adapter shows the matching layout. It also holds the
 * order numbers, a selection flag, an edit-mode flag and the list of FoodBean products in the
 * order.
 */
package com.qualevo.myapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单,
 * 判断是否全选
 * 是否显示结算按钮
 */
public class BaseOrderBean implements MultiItemEntity {
    private int item;
    /**
     * Used by this package's subclasses: OrderNormalBean passes 0, OrderAbulkBean 1,
     * OrderTakeOutBean 2 and OrderStoreBean 3.
     */
    public static final int ORDER_NORMAL = 0;//普通订单
    public static final int ORDER_SPELL_GROUP = 1;//拼团订单
    public static final int ORDER_TAKE_OUT = 2;//外卖到家订单
    public static final int ORDER_STORE = 3;//到店自提订单
    private boolean Show = false;//判断是否选中
    private boolean isEdit = false;//计算为编辑模式
    private String order_number;//订单编号
    private String order_code;//订单号
    /**
     * Starts as an empty list, so getFoodBeans does not return null unless setFoodBeans is given
     * null.
     */
    private List<FoodBean> foodBeans = new ArrayList<>();

    public BaseOrderBean(int item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return item;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public boolean isShow() {
        return Show;
    }

    public void setShow(boolean show) {
        Show = show;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<FoodBean> getFoodBeans() {
        return foodBeans;
    }

    public void setFoodBeans(List<FoodBean> foodBeans) {
        // Stores the given list itself, so later changes the caller makes to that list show up
        // here.
        this.foodBeans = foodBeans;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    /**
     * OrderNormalBean overrides both accessors to use a field of its own, and OrderAbulkBean
     * declares a public agent_id that these accessors do not read.
     */
    private String agent_id;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }
}

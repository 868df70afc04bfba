/*
 * Delivery order entry: passes ORDER_TAKE_OUT (2) as its item type and adds an order-info display
 * flag, which starts false.
 */
package com.qualevo.myapplication.bean;

/**
 * 外卖到家
 */
public class OrderTakeOutBean extends BaseOrderBean {
    private boolean orderInfoIsSHow;

    public OrderTakeOutBean() {
        super(ORDER_TAKE_OUT);
    }

    public boolean isOrderInfoIsSHow() {
        return orderInfoIsSHow;
    }

    public void setOrderInfoIsSHow(boolean orderInfoIsSHow) {
        this.orderInfoIsSHow = orderInfoIsSHow;
    }
}

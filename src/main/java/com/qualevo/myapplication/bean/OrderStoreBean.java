/*
 * Self-pickup order entry: passes ORDER_STORE (3) as its item type and adds a flag for showing its
 * order info, false until set.
 */
package com.qualevo.myapplication.bean;

/**
 * 到店自提
 */
public class OrderStoreBean extends BaseOrderBean {
    private boolean orderInfoIsSHow;

    public OrderStoreBean() {
        super(ORDER_STORE);
    }

    public boolean isOrderInfoIsSHow() {
        return orderInfoIsSHow;
    }

    public void setOrderInfoIsSHow(boolean orderInfoIsSHow) {
        this.orderInfoIsSHow = orderInfoIsSHow;
    }
}

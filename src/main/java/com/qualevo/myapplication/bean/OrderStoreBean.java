package com.qualevo.myapplication.bean;

/**
 * 到店自提
 */
public class OrderStoreBean extends BaseOrderBean {
    private boolean orderInfoIsSHow;

    /**
     * 3 equals BaseOrderBean.ORDER_STORE.
     */
    public OrderStoreBean() {
        super(3);
    }

    public boolean isOrderInfoIsSHow() {
        return orderInfoIsSHow;
    }

    public void setOrderInfoIsSHow(boolean orderInfoIsSHow) {
        this.orderInfoIsSHow = orderInfoIsSHow;
    }
}

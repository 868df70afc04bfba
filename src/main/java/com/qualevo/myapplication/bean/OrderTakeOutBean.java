package com.qualevo.myapplication.bean;

/**
 * 外卖到家
 */
public class OrderTakeOutBean extends BaseOrderBean {
    private boolean orderInfoIsSHow;

    /**
     * 2 equals BaseOrderBean.ORDER_TAKE_OUT.
     */
    public OrderTakeOutBean() {
        super(2);
    }

    public boolean isOrderInfoIsSHow() {
        return orderInfoIsSHow;
    }

    public void setOrderInfoIsSHow(boolean orderInfoIsSHow) {
        this.orderInfoIsSHow = orderInfoIsSHow;
    }
}

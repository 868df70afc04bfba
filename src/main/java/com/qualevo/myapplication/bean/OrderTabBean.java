package com.qualevo.myapplication.bean;

/**
 * One tab of an order list: its title, the order_state it asks for, and whether it is chosen.
 */
public class OrderTabBean {

    private String name;
    private String orderState;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

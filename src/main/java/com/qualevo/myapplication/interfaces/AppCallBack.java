package com.qualevo.myapplication.interfaces;

/**
 * A screen's callback, kept by MyApplication under the screen's class. The refresh methods that
 * callbacks override are declared here with empty bodies, so each callback overrides only its own.
 */
public interface AppCallBack {
    default void onRefresh() {
    }

    default void onRefresh(int orderSelectPosition) {
    }

    default void onRefreshOrder(int tabParent, int tab) {
    }

    default void upDataState(String orderID, String paymentCode, String orderTypeName) {
    }
}

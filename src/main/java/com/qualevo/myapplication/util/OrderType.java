/*
 * Three order kinds, compared as enum constants to pick an order flow.
 */
package com.qualevo.myapplication.util;

/**
 * 订单类型：普通订单、店铺订单、拼团订单
 */
public enum OrderType {
    NORMAL, STORE, ABULK
}

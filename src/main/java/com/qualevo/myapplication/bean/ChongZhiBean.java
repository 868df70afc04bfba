/*
 * Recharge option built from an amount and a bonus, both as text; getContent formats them with
 * their sum.
 */
package com.qualevo.myapplication.bean;

import java.math.BigDecimal;

/**
 * 充值
 */
public class ChongZhiBean {
    public String total;

    public ChongZhiBean(String price, String donate) {
        this.price = price;
        this.donate = donate;
    }

    /**
     * Parses both as BigDecimal, so a null or non-numeric value throws; the sum is rounded up to 2
     * places, e.g. "100" and "20" give "充100赠20元=120.00", and the public total field is left
     * unchanged.
     */
    public String getContent() {
        String total;
        BigDecimal price1 = new BigDecimal(price);
        BigDecimal donate1 = new BigDecimal(donate);
        total = donate1.add(price1).setScale(2, BigDecimal.ROUND_CEILING) + "";
        return "充" + price + "赠" + donate + "元=" + total;
    }

    public String price;
    public String donate;
}

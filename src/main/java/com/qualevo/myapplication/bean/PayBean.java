/*
 * Payment or recharge result: sum, pay and present arrive as text, and a separate boolean isPay
 * flag sits beside them.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseBean;

public class PayBean extends BaseBean {
    private boolean isPay;

    public boolean isPay() {
        return isPay;
    }

    /**
     * Overloads setPay(String): this one sets the boolean isPay and the other the text amount, so
     * the argument type decides which field changes.
     */
    public void setPay(boolean pay) {
        isPay = pay;
    }

    /**
     * sum : 1.00
     * pay : 1.00
     * present : 0.00
     */

    private String sum;
    private String pay;//充值金额
    private String present;//到账金额

    /**
     * Returns the text amount, not isPay, which is read through isPay().
     */
    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}

/*
 * Holds payment figures as floats plus a boolean. getIntegral returns Integral cut to two
 * decimals, while the other getters return their fields unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class OrderPayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private float Integral;
    private float ShoppingIntegral;
    private boolean IsShoppingPay;
    private float Ratio;

    public float getIntegral() {
        // Scales by 100, casts to int to drop the rest toward zero, then divides by 100f. For
        // example, 12.3456 becomes 1234.56, then 1234, then 12.34, and -1.239 becomes -1.23. The
        // field itself keeps its full value.
        return (int) (Integral * 100) / 100f;
    }

    public void setIntegral(float integral) {
        Integral = integral;
    }

    public float getShoppingIntegral() {
        return ShoppingIntegral;
    }

    public void setShoppingIntegral(float shoppingIntegral) {
        ShoppingIntegral = shoppingIntegral;
    }

    public boolean isIsShoppingPay() {
        return IsShoppingPay;
    }

    public void setIsShoppingPay(boolean isShoppingPay) {
        IsShoppingPay = isShoppingPay;
    }

    public float getRatio() {
        return Ratio;
    }

    public void setRatio(float ratio) {
        Ratio = ratio;
    }
}

/*
 * Holds four float totals. Two getters truncate what they return, while the setters store values
 * untouched.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class PresentIntBean implements Serializable {
    private float SumRechargeAmount;
    private float SumRechargeIntegral;
    private float INTEGRAL;
    private float SHOPPINGINTEGRAL;

    public float getSumRechargeAmount() {
        return SumRechargeAmount;
    }

    public void setSumRechargeAmount(float sumRechargeAmount) {
        SumRechargeAmount = sumRechargeAmount;
    }

    public int getSumRechargeIntegral() {
        // The getter returns int though the setter takes float, so the cast drops the fraction
        // toward zero: 99.9 reads back as 99.
        return (int) SumRechargeIntegral;
    }

    public void setSumRechargeIntegral(float sumRechargeIntegral) {
        SumRechargeIntegral = sumRechargeIntegral;
    }

    public float getINTEGRAL() {
        // Cuts the value to two decimals the same way as OrderPayBean.getIntegral: 5.678 reads
        // back as 5.67.
        return (int) (INTEGRAL * 100) / 100f;
    }

    public void setINTEGRAL(float iNTEGRAL) {
        INTEGRAL = iNTEGRAL;
    }

    public float getSHOPPINGINTEGRAL() {
        return SHOPPINGINTEGRAL;
    }

    public void setSHOPPINGINTEGRAL(float sHOPPINGINTEGRAL) {
        SHOPPINGINTEGRAL = sHOPPINGINTEGRAL;
    }

}

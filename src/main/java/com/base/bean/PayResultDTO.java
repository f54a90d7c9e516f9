/*
 * Serializable carrier for three strings, OrderNumber, PayUrl and tn, each read and written
 * through a plain getter and setter that applies no checks or defaults, so any value never set
 * stays null.
 */
package com.base.bean;

import java.io.Serializable;

public class PayResultDTO implements Serializable {
    
    private String OrderNumber;
    private String PayUrl;
    private String tn;


    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}

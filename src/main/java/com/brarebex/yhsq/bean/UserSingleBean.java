/*
 * Pairs a QR code string with an order id as two independent String properties. Neither is
 * checked, and both read null until set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class UserSingleBean implements Serializable {

    private String QRCode;
    private String OrderId;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }
}

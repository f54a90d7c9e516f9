/*
 * Carries the details of one ordered item and its shop as mutable fields, each read and written
 * through its own getter and setter with no checks. Identifiers use mixed types: ShopId is an int
 * and ProductId is a String. UnitPrice is a String while OrderAmunt and Distance are floats, so
 * any arithmetic across them needs the caller to parse first.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class OrderDetBean implements Serializable {
    /**
     * Fixing serialVersionUID at 1L keeps the stream version stable when fields are added or
     * removed, so instances serialized before such a change can still be read. Editing the number
     * breaks that.
     */
    private static final long serialVersionUID = 1L;
    private int ShopId;
    private String ProductId;
    private float Distance;
    private String ShopName;
    private String ShopAddress;
    private String ShopPhone;
    private String ProductName;
    private String ProductLogo;
    private float Circle;
    /**
     * UnitPrice is a String, OrderCount an int and OrderAmunt a float, and nothing derives
     * OrderAmunt from the other two. A price of "3" with a count of 4 is stored beside whatever
     * amount was set, not 12.
     */
    private String UnitPrice;
    private int OrderCount;
    private float OrderAmunt;
    private String OrderTime;
    private String ConsumeCode;
    private String QRCode;
    /**
     * OrderStatus is an unconstrained int that reads 0 until set.
     */
    private int OrderStatus;

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public String getShopPhone() {
        return ShopPhone;
    }

    public void setShopPhone(String shopPhone) {
        ShopPhone = shopPhone;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductLogo() {
        return ProductLogo;
    }

    public void setProductLogo(String productLogo) {
        ProductLogo = productLogo;
    }

    public float getCircle() {
        return Circle;
    }

    public void setCircle(float circle) {
        Circle = circle;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public float getOrderAmunt() {
        return OrderAmunt;
    }

    public void setOrderAmunt(float orderAmunt) {
        OrderAmunt = orderAmunt;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getConsumeCode() {
        return ConsumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        ConsumeCode = consumeCode;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String qRCode) {
        QRCode = qRCode;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }
}

/*
 * Holds one product listing record as mutable fields behind plain getters and setters, with no
 * validation, parsing or derived values. Nearly every field is a String, including prices, ratios,
 * sale and review counts and coordinates. Circle is the one numeric field, so callers parse the
 * rest before any arithmetic or sorting. Serializable is implemented without a serialVersionUID,
 * so the stream version is computed from the class shape and shifts when fields change. Every
 * field reads null, or 0f for Circle, until set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProBaseBean implements Serializable {
    /**
     * ID is a String here, unlike the int ID of OrderBean, so matching records across the two
     * needs a conversion.
     */
    private String ID;

    private String pct_Number;
    private String ct_Number1;
    private String ct_Number;
    private String BUSINESSID;
    private String PackageName;
    private String SerachKey;
    private String CheckStatus;
    private String AddedStatus;
    private String Cover;
    private String LINESHOP_ID;
    private float Circle;
    /**
     * saleNum and evaluateNum hold counts as text, so sorting records by them as Strings compares
     * characters: "9" sorts after "10".
     */
    private String saleNum;
    private String evaluateNum;//评论数
    /**
     * latitude and longitude are Strings with no range check, so a caller must parse them before
     * any distance calculation.
     */
    private String latitude;
    private String longitude;

    /**
     * SettlementPrice, unitPrice, PointsRatio and PointsAwarded are independent Strings. Nothing
     * computes PointsAwarded from a price and PointsRatio, so they agree only if the code filling
     * them makes them agree.
     */
    private String SettlementPrice;
    private String unitPrice;
    private String PointsRatio;
    private String PointsAwarded;
    private String Remarks;

    /**
     * accountid, orderId and the creation and revise fields below are Strings stored as given,
     * with no link to any other record enforced here.
     */
    private String accountid;
    private String orderId;

    private String creationId;
    private String creationTime;

    private String reviseId;
    private String reviseTime;


    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getPct_Number() {
        return pct_Number;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment writes the parameter to itself and pct_Number stays null. The same holds for
     * every other lower-case field's setter in this class.
     */
    public void setPct_Number(String pct_Number) {
        this.pct_Number = pct_Number;
    }

    public String getCt_Number1() {
        return ct_Number1;
    }

    public void setCt_Number1(String ct_Number1) {
        this.ct_Number1 = ct_Number1;
    }

    public String getCt_Number() {
        return ct_Number;
    }

    public void setCt_Number(String ct_Number) {
        this.ct_Number = ct_Number;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPointsRatio() {
        return PointsRatio;
    }

    public void setPointsRatio(String pointsRatio) {
        PointsRatio = pointsRatio;
    }

    public String getPointsAwarded() {
        return PointsAwarded;
    }

    public void setPointsAwarded(String pointsAwarded) {
        PointsAwarded = pointsAwarded;
    }

    public float getCircle() {
        return Circle;
    }

    public void setCircle(float circle) {
        Circle = circle;
    }

    public String getSettlementPrice() {
        return SettlementPrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        SettlementPrice = settlementPrice;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getAddedStatus() {
        return AddedStatus;
    }

    public void setAddedStatus(String addedStatus) {
        AddedStatus = addedStatus;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getLINESHOP_ID() {
        return LINESHOP_ID;
    }

    public void setLINESHOP_ID(String lINESHOP_ID) {
        LINESHOP_ID = lINESHOP_ID;
    }

    public String getBUSINESSID() {
        return BUSINESSID;
    }

    public void setBUSINESSID(String bUSINESSID) {
        BUSINESSID = bUSINESSID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getSerachKey() {
        return SerachKey;
    }

    public void setSerachKey(String serachKey) {
        SerachKey = serachKey;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(String evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreationId() {
        return creationId;
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getReviseId() {
        return reviseId;
    }

    public void setReviseId(String reviseId) {
        this.reviseId = reviseId;
    }

    public String getReviseTime() {
        return reviseTime;
    }

    public void setReviseTime(String reviseTime) {
        this.reviseTime = reviseTime;
    }
}

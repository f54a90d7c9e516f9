/*
 * Holds one descriptive Name and Value entry for a product as String fields behind plain getters
 * and setters. It is tied to other records only by the identifier Strings it stores, such as
 * pct_Number and BUSINESSID. Flags such as Checked and isValid are Strings too, so a caller
 * compares text rather than booleans, and every field reads null until set. No serialVersionUID is
 * declared, so the stream version follows the class shape.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProDesBean implements Serializable {
    private String ID;
    private String GdTmpNumber;
    /**
     * pct_Number has the same name and String type as the field in ProBaseBean, so the two can be
     * compared with equals without conversion.
     */
    private String pct_Number;
    private String BUSINESSID;
    private String DescNumber;
    private String Name;
    private String Value;
    private String DescType;
    private String Checked;
    private String isValid;

    private String orderId;
    private String creationId;
    private String creationTime;
    private String reviseId;
    private String reviseTime;

    public String getGdTmpNumber() {
        return GdTmpNumber;
    }

    public void setGdTmpNumber(String gdTmpNumber) {
        GdTmpNumber = gdTmpNumber;
    }

    public String getPct_Number() {
        return pct_Number;
    }

    public void setPct_Number(String pct_Number) {
        // this. is required because the parameter shadows the field; the same holds in the other
        // lower-case setters below.
        this.pct_Number = pct_Number;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        Checked = checked;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getBUSINESSID() {
        return BUSINESSID;
    }

    public void setBUSINESSID(String bUSINESSID) {
        BUSINESSID = bUSINESSID;
    }

    public String getDescNumber() {
        return DescNumber;
    }

    public void setDescNumber(String descNumber) {
        DescNumber = descNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDescType() {
        return DescType;
    }

    public void setDescType(String descType) {
        DescType = descType;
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

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        // No method here reads isValid, so setting it changes nothing that the other getters
        // return.
        this.isValid = isValid;
    }
}

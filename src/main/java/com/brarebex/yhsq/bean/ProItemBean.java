/*
 * Groups a catalog number and name with a list of ProItemData entries. The Data field, declared
 * last, stays null until setData runs.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;
import java.util.List;

public class ProItemBean implements Serializable {
    private String CataLogNumber;
    private String CataLogName;

    public String getCataLogNumber() {
        return CataLogNumber;
    }

    public void setCataLogNumber(String cataLogNumber) {
        CataLogNumber = cataLogNumber;
    }

    public String getCataLogName() {
        return CataLogName;
    }

    public void setCataLogName(String cataLogName) {
        CataLogName = cataLogName;
    }

    public List<ProItemData> getData() {
        // Returns the stored list itself rather than a copy, so changes a caller makes to it show
        // through this bean.
        return Data;
    }

    public void setData(List<ProItemData> data) {
        Data = data;
    }

    private List<ProItemData> Data;
}

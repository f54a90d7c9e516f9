/*
 * Serializable generic wrapper that pairs a list C of T items with a PageBean S and a TotalPrice
 * string; the setters keep the references they are given, so the list is shared with the caller,
 * not copied.
 */
package com.base.bean;

import java.io.Serializable;
import java.util.List;

public class ValueBean<T> implements Serializable {

    private List<T> C;
    private PageBean S;
    private String TotalPrice;



    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.TotalPrice = totalPrice;
    }

    public List<T> getC() {
        return C;
    }

    public void setC(List<T> c) {
        this.C = c;
    }

    public PageBean getS() {
        return S;
    }

    public void setS(PageBean s) {
        this.S = s;
    }



}

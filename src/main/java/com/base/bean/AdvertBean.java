/*
 * Serializable holder for one advert or carousel entry: target product id and number, link type,
 * an app package, a link URL, a cover image URL and a market price. All are strings with plain
 * getters and setters.
 */
package com.base.bean;

import java.io.Serializable;

public class AdvertBean implements Serializable {

    private String LINESHOP_ID;//商品id号,
    /**
     * Kept as text, so checks compare strings such as "1"; two kinds share the value 2.
     */
    private String LINKTYPE;  //链接类型（广告图0,轮播图1,商品详情图2,活动图2）,
    private String PCT_NUMBER; //商品编号,
    private String PACKAGENAME;//跳转APP包名,
    private String LINKURL;    //轮播图跳转链接,
    private String COVER;      //广告图（轮播图/详情图）图片URL,
    /**
     * The price is a String, so any arithmetic has to parse it first.
     */
    private String UNITPRICE;  //市场价,

    public String getLINESHOP_ID() {
        return LINESHOP_ID;
    }

    public void setLINESHOP_ID(String lINESHOP_ID) {
        LINESHOP_ID = lINESHOP_ID;
    }

    public String getLINKTYPE() {
        return LINKTYPE;
    }

    public void setLINKTYPE(String lINKTYPE) {
        LINKTYPE = lINKTYPE;
    }

    public String getPCT_NUMBER() {
        return PCT_NUMBER;
    }

    public void setPCT_NUMBER(String pCT_NUMBER) {
        PCT_NUMBER = pCT_NUMBER;
    }

    public String getPACKAGENAME() {
        return PACKAGENAME;
    }

    public void setPACKAGENAME(String pACKAGENAME) {
        PACKAGENAME = pACKAGENAME;
    }

    public String getLINKURL() {
        return LINKURL;
    }

    public void setLINKURL(String lINKURL) {
        LINKURL = lINKURL;
    }

    public String getCOVER() {
        return COVER;
    }

    public void setCOVER(String cOVER) {
        COVER = cOVER;
    }

    public String getUNITPRICE() {
        return UNITPRICE;
    }

    public void setUNITPRICE(String uNITPRICE) {
        UNITPRICE = uNITPRICE;
    }
}

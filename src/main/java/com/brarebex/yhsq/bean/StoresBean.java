/*
 * Describes one offline store as a flat set of properties, with no validation or derived values.
 * Most fields are Strings, including coordinates, flags and ratios. LINESHOP_STATE is an int and
 * EVALUATIONPOINTS is a float. AreaText and CataLogText are separate text fields that the class
 * never fills from AREA or CATALOG, so whoever sets the codes must also set the texts.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the field set changes.
 * Previously serialized instances then stop deserializing.
 */
public class StoresBean implements Serializable {
    private String LINESHOP_ID;           //门店ID
    private String BUSINESSID;            //商家ID
    private String LINESHOP_NAME;         //线下门店名称
    private String LINESHOP_LOGOPIC;      //线下门店logo
    private String LINESHOP_CELL;         //联系方式
    private String CONTACTPERSON;         //联系人
    private String LINESHOP_ADDRESS;      //地址
    /**
     * Longitude and latitude are Strings, so any distance or map calculation has to parse them
     * first. An unset value is null, not 0.
     */
    private String LINESHOP_LONGITUDE;    //经度
    private String LINESHOP_LATITUDE;     //纬度
    private String LINESHOP_ADDTIME;      //添加时间
    /**
     * As an int, this defaults to 0 when never set, unlike the String fields, which default to
     * null.
     */
    private int LINESHOP_STATE;            //门店状态
    private String LINESHOP_DESC;         //门店简介
    private String LINESHOP_REMARKS;      //备注
    private String AREA;                  //区域
    /**
     * This flag is a String and not a boolean, so a comparison must match its exact text. The same
     * applies to AUDITSTATE and NUMERICALLY.
     */
    private String ISDEFAULT;             //否默认门店
    private String AUDITSTATE;            //审核状态
    private String CATALOG;               //店铺分类
    private String PROVIDESERVICE;        //提供服务
    /**
     * The score is a float that defaults to 0.0 when never set, so an unrated store cannot be told
     * apart from one rated zero.
     */
    private float EVALUATIONPOINTS;        //评分
    private String NUMERICALLY;           //是否面额支持：1：是，0：否
    private String POINTSRATIO;           //积分比例
    private String ACCOUNTID;             //关联会员ID
    /**
     * These two fields use mixed case, unlike the rest. Their property names are therefore
     * AreaText and CataLogText, not upper-case forms.
     */
    private String AreaText;              //地区文本值
    private String CataLogText;              //分类文本值


    public String getCataLogText() {
        return CataLogText;
    }

    /**
     * The parameter differs from the field only in letter case, and Java is case-sensitive, so
     * this assigns the field. If the parameter is renamed to CataLogText, the line becomes a
     * self-assignment and the field never changes.
     */
    public void setCataLogText(String cataLogText) {
        CataLogText = cataLogText;
    }

    public String getAreaText() {
        return AreaText;
    }

    /**
     * This has the same case-only distinction as setCataLogText. Keep the parameter spelled
     * differently from AreaText, or the field will not be set.
     */
    public void setAreaText(String areaText) {
        AreaText = areaText;
    }

    public String getLINESHOP_ID() {
        return LINESHOP_ID;
    }

    public void setLINESHOP_ID(String LINESHOP_ID) {
        this.LINESHOP_ID = LINESHOP_ID;
    }

    public String getBUSINESSID() {
        return BUSINESSID;
    }

    public void setBUSINESSID(String BUSINESSID) {
        this.BUSINESSID = BUSINESSID;
    }

    public String getLINESHOP_NAME() {
        return LINESHOP_NAME;
    }

    public void setLINESHOP_NAME(String LINESHOP_NAME) {
        this.LINESHOP_NAME = LINESHOP_NAME;
    }

    public String getLINESHOP_LOGOPIC() {
        return LINESHOP_LOGOPIC;
    }

    public void setLINESHOP_LOGOPIC(String LINESHOP_LOGOPIC) {
        this.LINESHOP_LOGOPIC = LINESHOP_LOGOPIC;
    }

    public String getLINESHOP_CELL() {
        return LINESHOP_CELL;
    }

    public void setLINESHOP_CELL(String LINESHOP_CELL) {
        this.LINESHOP_CELL = LINESHOP_CELL;
    }

    public String getCONTACTPERSON() {
        return CONTACTPERSON;
    }

    public void setCONTACTPERSON(String CONTACTPERSON) {
        this.CONTACTPERSON = CONTACTPERSON;
    }

    public String getLINESHOP_ADDRESS() {
        return LINESHOP_ADDRESS;
    }

    public void setLINESHOP_ADDRESS(String LINESHOP_ADDRESS) {
        this.LINESHOP_ADDRESS = LINESHOP_ADDRESS;
    }

    public String getLINESHOP_LONGITUDE() {
        return LINESHOP_LONGITUDE;
    }

    public void setLINESHOP_LONGITUDE(String LINESHOP_LONGITUDE) {
        this.LINESHOP_LONGITUDE = LINESHOP_LONGITUDE;
    }

    public String getLINESHOP_LATITUDE() {
        return LINESHOP_LATITUDE;
    }

    public void setLINESHOP_LATITUDE(String LINESHOP_LATITUDE) {
        this.LINESHOP_LATITUDE = LINESHOP_LATITUDE;
    }

    public String getLINESHOP_ADDTIME() {
        return LINESHOP_ADDTIME;
    }

    public void setLINESHOP_ADDTIME(String LINESHOP_ADDTIME) {
        this.LINESHOP_ADDTIME = LINESHOP_ADDTIME;
    }

    public int getLINESHOP_STATE() {
        return LINESHOP_STATE;
    }

    public void setLINESHOP_STATE(int LINESHOP_STATE) {
        this.LINESHOP_STATE = LINESHOP_STATE;
    }

    public String getLINESHOP_DESC() {
        return LINESHOP_DESC;
    }

    public void setLINESHOP_DESC(String LINESHOP_DESC) {
        this.LINESHOP_DESC = LINESHOP_DESC;
    }

    public String getLINESHOP_REMARKS() {
        return LINESHOP_REMARKS;
    }

    public void setLINESHOP_REMARKS(String LINESHOP_REMARKS) {
        this.LINESHOP_REMARKS = LINESHOP_REMARKS;
    }

    public String getAREA() {
        return AREA;
    }

    /**
     * Setting the area code does not touch AreaText, so the two can disagree unless both are
     * updated.
     */
    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getISDEFAULT() {
        return ISDEFAULT;
    }

    public void setISDEFAULT(String ISDEFAULT) {
        this.ISDEFAULT = ISDEFAULT;
    }

    public String getAUDITSTATE() {
        return AUDITSTATE;
    }

    public void setAUDITSTATE(String AUDITSTATE) {
        this.AUDITSTATE = AUDITSTATE;
    }

    public String getCATALOG() {
        return CATALOG;
    }

    /**
     * As with AREA, changing the category code leaves CataLogText unchanged.
     */
    public void setCATALOG(String CATALOG) {
        this.CATALOG = CATALOG;
    }

    public String getPROVIDESERVICE() {
        return PROVIDESERVICE;
    }

    public void setPROVIDESERVICE(String PROVIDESERVICE) {
        this.PROVIDESERVICE = PROVIDESERVICE;
    }

    public float getEVALUATIONPOINTS() {
        return EVALUATIONPOINTS;
    }

    public void setEVALUATIONPOINTS(float EVALUATIONPOINTS) {
        this.EVALUATIONPOINTS = EVALUATIONPOINTS;
    }

    public String getNUMERICALLY() {
        return NUMERICALLY;
    }

    /**
     * The value is stored as a String, so any code reading it must compare text rather than a
     * number.
     */
    public void setNUMERICALLY(String NUMERICALLY) {
        this.NUMERICALLY = NUMERICALLY;
    }

    public String getPOINTSRATIO() {
        return POINTSRATIO;
    }

    /**
     * The ratio is text, so it needs parsing before use in any calculation.
     */
    public void setPOINTSRATIO(String POINTSRATIO) {
        this.POINTSRATIO = POINTSRATIO;
    }

    public String getACCOUNTID() {
        return ACCOUNTID;
    }

    public void setACCOUNTID(String ACCOUNTID) {
        this.ACCOUNTID = ACCOUNTID;
    }
}

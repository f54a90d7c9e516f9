/*
 * Carries the fields for both a withdrawal list row and a withdrawal detail view in one
 * Serializable object. It holds the amount, time and type, three separate processing-state fields,
 * the payee account, the merchant's identity and licence data, and the bank details. Every
 * accessor stores or returns its field exactly as given. Nothing here checks values or keeps
 * related fields consistent, so the caller must set each field it needs.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 提现-提现记录和提现记录详情共用Bean
 */
public class WithdrawDetailBean implements Serializable {

    //公用字段
    private float AMOUNT;// 提现金额
    /**
     * Held as a String, so no date parsing or formatting happens here.
     */
    private String SUBMISSIONTIME;// 交易时间
    private String OPERATIONTTYPE;// 交易类型 --提现【申请提现】
    
    //提现记录详情字段
    private String STATETEXT;// 处理状态-文本
    /**
     * Numeric counterpart of STATETEXT. It defaults to 0 when never set, so a stored 0 cannot be
     * told apart from a missing value.
     */
    private int AREAAUDITSTATE;// 处理状态-值
    /**
     * A third state field, separate from STATETEXT and AREAAUDITSTATE; setting one of the three
     * never updates the others.
     */
    private String STATE;
    private String RECEIPTCONTENT;// 收款账户
    
    
    //SHOPNAME ，REALNAME，LOGIN_NAME，IDCARD，B_NUMBER，B_IMAGE，IDCARD_IMAGE_A，IDCARD_IMAGE_B，
    private String SHOPNAME;//商家名称
    /**
     * The identity fields from here down are held only as Strings and are never checked or masked
     * by this class.
     */
    private String REALNAME;//真实姓名
    private String LOGIN_NAME;//登录手机号
    private String IDCARD;//身份证
    private String B_NUMBER;//营业执照号
    /**
     * This and the two ID-card image fields store a reference string; the bean itself never loads
     * or checks an image.
     */
    private String B_IMAGE;//营业执照照片
    private String IDCARD_IMAGE_A;//身份证照片正面
    private String IDCARD_IMAGE_B;//身份证照片反面
    //BANKNAME，BANKACCOUNT，BANKACCOUNTHOLDER，AREA
    private String BANKNAME;//提现银行名称
    /**
     * Kept as a String rather than a number, so leading zeros and long digit runs survive
     * unchanged.
     */
    private String BANKACCOUNT;//银行账号
    private String BANKACCOUNTHOLDER;//开户人
    private String AREA;//开户地址
    
    
    /**
     * Returns 0.0 when no amount was ever set, because float fields start at zero.
     */
    public float getAMOUNT() {
        return AMOUNT;
    }
    /**
     * Accepts any float, including negative values or NaN; no range check is made.
     */
    public void setAMOUNT(float aMOUNT) {
        AMOUNT = aMOUNT;
    }
    public String getSUBMISSIONTIME() {
        return SUBMISSIONTIME;
    }
    public void setSUBMISSIONTIME(String sUBMISSIONTIME) {
        SUBMISSIONTIME = sUBMISSIONTIME;
    }
    public String getOPERATIONTTYPE() {
        return OPERATIONTTYPE;
    }
    public void setOPERATIONTTYPE(String oPERATIONTTYPE) {
        OPERATIONTTYPE = oPERATIONTTYPE;
    }
    public String getSTATETEXT() {
        return STATETEXT;
    }
    public void setSTATETEXT(String sTATETEXT) {
        STATETEXT = sTATETEXT;
    }
    /**
     * Returns 0 for a bean whose state was never set.
     */
    public int getAREAAUDITSTATE() {
        return AREAAUDITSTATE;
    }
    public void setAREAAUDITSTATE(int aREAAUDITSTATE) {
        AREAAUDITSTATE = aREAAUDITSTATE;
    }
    public String getSTATE() {
        return STATE;
    }
    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }
    public String getRECEIPTCONTENT() {
        return RECEIPTCONTENT;
    }
    public void setRECEIPTCONTENT(String rECEIPTCONTENT) {
        RECEIPTCONTENT = rECEIPTCONTENT;
    }
    public String getSHOPNAME() {
        return SHOPNAME;
    }
    public void setSHOPNAME(String sHOPNAME) {
        SHOPNAME = sHOPNAME;
    }
    public String getREALNAME() {
        return REALNAME;
    }
    public void setREALNAME(String rEALNAME) {
        REALNAME = rEALNAME;
    }
    public String getLOGIN_NAME() {
        return LOGIN_NAME;
    }
    public void setLOGIN_NAME(String lOGIN_NAME) {
        LOGIN_NAME = lOGIN_NAME;
    }
    public String getIDCARD() {
        return IDCARD;
    }
    public void setIDCARD(String iDCARD) {
        IDCARD = iDCARD;
    }
    public String getB_NUMBER() {
        return B_NUMBER;
    }
    public void setB_NUMBER(String b_NUMBER) {
        B_NUMBER = b_NUMBER;
    }
    public String getB_IMAGE() {
        return B_IMAGE;
    }
    public void setB_IMAGE(String b_IMAGE) {
        B_IMAGE = b_IMAGE;
    }
    public String getIDCARD_IMAGE_A() {
        return IDCARD_IMAGE_A;
    }
    public void setIDCARD_IMAGE_A(String iDCARD_IMAGE_A) {
        IDCARD_IMAGE_A = iDCARD_IMAGE_A;
    }
    public String getIDCARD_IMAGE_B() {
        return IDCARD_IMAGE_B;
    }
    public void setIDCARD_IMAGE_B(String iDCARD_IMAGE_B) {
        IDCARD_IMAGE_B = iDCARD_IMAGE_B;
    }
    public String getBANKNAME() {
        return BANKNAME;
    }
    public void setBANKNAME(String bANKNAME) {
        BANKNAME = bANKNAME;
    }
    public String getBANKACCOUNT() {
        return BANKACCOUNT;
    }
    public void setBANKACCOUNT(String bANKACCOUNT) {
        BANKACCOUNT = bANKACCOUNT;
    }
    public String getBANKACCOUNTHOLDER() {
        return BANKACCOUNTHOLDER;
    }
    public void setBANKACCOUNTHOLDER(String bANKACCOUNTHOLDER) {
        BANKACCOUNTHOLDER = bANKACCOUNTHOLDER;
    }
    public String getAREA() {
        return AREA;
    }
    public void setAREA(String aREA) {
        AREA = aREA;
    }
    
}

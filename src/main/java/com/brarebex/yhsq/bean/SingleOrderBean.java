/*
 * Holds one order line as plain properties, with no logic beyond reading and writing them. Every
 * value is a String except ORDERLINE_REVOKESTATE, which is an int. The getter and setter names
 * mirror the upper-case field names exactly, so any code that maps properties by name depends on
 * both spellings staying in step.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized before such a change will then fail to
 * deserialize.
 */
public class SingleOrderBean implements Serializable {
    private String ORDERLINE_NO;
    private String ORDERLINE_NAME;
    private String REGISTERED_NAME;
    private String ORDERLINE_CONSUMERSTYLE;
    /**
     * The amount is kept as text, so callers must parse it before doing any arithmetic. The same
     * holds for PRESENTINTEGRAL, and ORDERLINE_COMPLETETIME is also text, so any time logic has to
     * parse it first.
     */
    private String ORDERLINE_AMOUNT;
    private String MEMBER_CODE;
    private String PRESENTINTEGRAL;
    private String ORDERLINE_COMPLETETIME;
    private String MERCHANT_CODE;
    private String SINGLELINEVOUCHER;
    /**
     * This is the only primitive field, so it reads 0 until it is set, where the String fields
     * read null.
     */
    private int ORDERLINE_REVOKESTATE;

    public String getORDERLINE_NO() {
        return ORDERLINE_NO;
    }

    public void setORDERLINE_NO(String ORDERLINE_NO) {
        this.ORDERLINE_NO = ORDERLINE_NO;
    }

    public String getORDERLINE_NAME() {
        return ORDERLINE_NAME;
    }

    public void setORDERLINE_NAME(String ORDERLINE_NAME) {
        this.ORDERLINE_NAME = ORDERLINE_NAME;
    }

    public String getREGISTERED_NAME() {
        return REGISTERED_NAME;
    }

    public void setREGISTERED_NAME(String REGISTERED_NAME) {
        this.REGISTERED_NAME = REGISTERED_NAME;
    }

    public String getORDERLINE_CONSUMERSTYLE() {
        return ORDERLINE_CONSUMERSTYLE;
    }

    public void setORDERLINE_CONSUMERSTYLE(String ORDERLINE_CONSUMERSTYLE) {
        this.ORDERLINE_CONSUMERSTYLE = ORDERLINE_CONSUMERSTYLE;
    }

    public String getORDERLINE_AMOUNT() {
        return ORDERLINE_AMOUNT;
    }

    public void setORDERLINE_AMOUNT(String ORDERLINE_AMOUNT) {
        this.ORDERLINE_AMOUNT = ORDERLINE_AMOUNT;
    }

    public String getMEMBER_CODE() {
        return MEMBER_CODE;
    }

    public void setMEMBER_CODE(String MEMBER_CODE) {
        this.MEMBER_CODE = MEMBER_CODE;
    }

    public String getPRESENTINTEGRAL() {
        return PRESENTINTEGRAL;
    }

    public void setPRESENTINTEGRAL(String PRESENTINTEGRAL) {
        this.PRESENTINTEGRAL = PRESENTINTEGRAL;
    }

    public String getORDERLINE_COMPLETETIME() {
        return ORDERLINE_COMPLETETIME;
    }

    public void setORDERLINE_COMPLETETIME(String ORDERLINE_COMPLETETIME) {
        this.ORDERLINE_COMPLETETIME = ORDERLINE_COMPLETETIME;
    }

    public String getMERCHANT_CODE() {
        return MERCHANT_CODE;
    }

    public void setMERCHANT_CODE(String MERCHANT_CODE) {
        this.MERCHANT_CODE = MERCHANT_CODE;
    }

    public String getSINGLELINEVOUCHER() {
        return SINGLELINEVOUCHER;
    }

    public void setSINGLELINEVOUCHER(String SINGLELINEVOUCHER) {
        this.SINGLELINEVOUCHER = SINGLELINEVOUCHER;
    }

    public int getORDERLINE_REVOKESTATE() {
        return ORDERLINE_REVOKESTATE;
    }

    /**
     * The value is stored as given; nothing here restricts it to any range.
     */
    public void setORDERLINE_REVOKESTATE(int ORDERLINE_REVOKESTATE) {
        this.ORDERLINE_REVOKESTATE = ORDERLINE_REVOKESTATE;
    }
}

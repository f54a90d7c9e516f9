/*
 * Holds one withdrawal record as plain fields, each with a getter and a setter that store and
 * return values unchanged. Implementing Serializable lets an instance travel in an Intent extra or
 * a Bundle.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 提现记录Bean
 */
public class WithRecordBean implements Serializable {

    private String OPERATIONTTYPE;// 提现类型
    private String RECEIPTCONTENT;// 银行账户
    private String ID;// 记录编号
    /**
     * Stored as a float, so decimal amounts are binary approximations. An unset record reads 0.0.
     */
    private float AMOUNT;// 提现金额
    private String SUBMISSIONTIME;// 记录提交时间
    /**
     * Kept as free text; this class places no limit on which values it may take.
     */
    private String STATE;// 处理状态

    public String getOPERATIONTTYPE() {
        return OPERATIONTTYPE;
    }

    public void setOPERATIONTTYPE(String oPERATIONTTYPE) {
        OPERATIONTTYPE = oPERATIONTTYPE;
    }

    public String getRECEIPTCONTENT() {
        return RECEIPTCONTENT;
    }

    public void setRECEIPTCONTENT(String rECEIPTCONTENT) {
        RECEIPTCONTENT = rECEIPTCONTENT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public float getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(float aMOUNT) {
        AMOUNT = aMOUNT;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getSUBMISSIONTIME() {
        return SUBMISSIONTIME;
    }

    public void setSUBMISSIONTIME(String sUBMISSIONTIME) {
        SUBMISSIONTIME = sUBMISSIONTIME;
    }

    
}

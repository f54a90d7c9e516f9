/*
 * Holds one order record as plain mutable state: each private field is read and written through
 * its own getter and setter, with no validation, conversion or derived values. Identifiers, codes,
 * times and text are Strings, counts and flags are ints, and amounts such as TOTALAMOUNT, FREIGHT
 * and SALE are floats, so a caller parses times and checks flag values itself. Every field starts
 * at Java's default (0, 0f or null) until its setter runs. The class implements Serializable
 * without declaring serialVersionUID, so its stream version is computed from the class shape and
 * changes when fields are added or removed.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    /**
     * The setters assign these upper-case fields from parameters that differ only in the case of
     * the first letter (iD, oRDER_NO), so the plain assignment reaches the field. Renaming a
     * parameter to exactly match its field would turn the assignment into a write to the
     * parameter, and the field would keep its old value.
     */
    private int ID;
    private String ORDER_NO;
    /**
     * CREATIONTIME and ORDER_FINISHDATE are stored exactly as given: no format is parsed or
     * checked, and an unset value reads as null.
     */
    private String CREATIONTIME;
    /**
     * ORDER_PAYMENT, ORDER_TYPE, ORDER_STATE and the IS* fields are bare ints with no allowed
     * values defined here, so any int is accepted and 0 is what an unset field reads.
     */
    private int ORDER_PAYMENT;
    private int ISDEL;
    private String RMARK;
    private String ORDER_FINISHDATE;
    private String ORDER_BUYER;
    private int ORDER_TYPE;
    /**
     * TOTALAMOUNT, ORDER_AMOUNTS, ORDER_PAYMONEY, OFFSET_INTEGRAL, LUMPSUM, FREIGHT and SALE are
     * independent floats, and nothing here computes one from another. For example, setting FREIGHT
     * to 2 after TOTALAMOUNT was set to 10.5 leaves TOTALAMOUNT at 10.5.
     */
    private float TOTALAMOUNT;
    private String CONSUMERCODE;
    private String CONSUMERQRCODE;
    private String ORDER_COMMDIT;
    /**
     * ORDER_COUNT is kept apart from the float amounts, so changing it does not rescale
     * ORDER_AMOUNTS or any other total.
     */
    private int ORDER_COUNT;
    private float ORDER_AMOUNTS;
    private float ORDER_PAYMONEY;
    private float OFFSET_INTEGRAL;
    private String COMM_NAME;
    private String COMM_IMAGE;
    private String SHIPPING_ADDRESS;
    private String INTERFACEERRO;
    private float LUMPSUM;
    private int ORDER_STATE;
    private float FREIGHT;
    private float SALE;
    private String ORDER_TRACKNUM;
    private String ORDER_STORE;
    /**
     * LINESHOP_ID is an int here, while ProBaseBean holds a field of the same name as a String, so
     * copying between the two needs an explicit parse or conversion.
     */
    private int LINESHOP_ID;
    private String COVER;
    private String LINESHOP_NAME;
    private int ISCONSUME;
    private int ISCOMMENT;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String oRDER_NO) {
        ORDER_NO = oRDER_NO;
    }

    public String getCREATIONTIME() {
        return CREATIONTIME;
    }

    public void setCREATIONTIME(String cREATIONTIME) {
        CREATIONTIME = cREATIONTIME;
    }

    public int getORDER_PAYMENT() {
        return ORDER_PAYMENT;
    }

    public void setORDER_PAYMENT(int oRDER_PAYMENT) {
        ORDER_PAYMENT = oRDER_PAYMENT;
    }

    public int getISDEL() {
        return ISDEL;
    }

    public void setISDEL(int iSDEL) {
        ISDEL = iSDEL;
    }

    public String getRMARK() {
        return RMARK;
    }

    public void setRMARK(String rMARK) {
        RMARK = rMARK;
    }

    public String getORDER_FINISHDATE() {
        return ORDER_FINISHDATE;
    }

    public void setORDER_FINISHDATE(String oRDER_FINISHDATE) {
        ORDER_FINISHDATE = oRDER_FINISHDATE;
    }

    public String getORDER_BUYER() {
        return ORDER_BUYER;
    }

    public void setORDER_BUYER(String oRDER_BUYER) {
        ORDER_BUYER = oRDER_BUYER;
    }

    public int getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(int oRDER_TYPE) {
        ORDER_TYPE = oRDER_TYPE;
    }

    public float getTOTALAMOUNT() {
        return TOTALAMOUNT;
    }

    public void setTOTALAMOUNT(float tOTALAMOUNT) {
        TOTALAMOUNT = tOTALAMOUNT;
    }

    public String getCONSUMERCODE() {
        return CONSUMERCODE;
    }

    public void setCONSUMERCODE(String cONSUMERCODE) {
        CONSUMERCODE = cONSUMERCODE;
    }

    public String getCONSUMERQRCODE() {
        return CONSUMERQRCODE;
    }

    public void setCONSUMERQRCODE(String cONSUMERQRCODE) {
        CONSUMERQRCODE = cONSUMERQRCODE;
    }

    public String getORDER_COMMDIT() {
        return ORDER_COMMDIT;
    }

    public void setORDER_COMMDIT(String oRDER_COMMDIT) {
        ORDER_COMMDIT = oRDER_COMMDIT;
    }

    public int getORDER_COUNT() {
        return ORDER_COUNT;
    }

    public void setORDER_COUNT(int oRDER_COUNT) {
        ORDER_COUNT = oRDER_COUNT;
    }

    public float getORDER_AMOUNTS() {
        return ORDER_AMOUNTS;
    }

    public void setORDER_AMOUNTS(float oRDER_AMOUNTS) {
        ORDER_AMOUNTS = oRDER_AMOUNTS;
    }

    public float getORDER_PAYMONEY() {
        return ORDER_PAYMONEY;
    }

    public void setORDER_PAYMONEY(float oRDER_PAYMONEY) {
        ORDER_PAYMONEY = oRDER_PAYMONEY;
    }

    public float getOFFSET_INTEGRAL() {
        return OFFSET_INTEGRAL;
    }

    public void setOFFSET_INTEGRAL(float oFFSET_INTEGRAL) {
        OFFSET_INTEGRAL = oFFSET_INTEGRAL;
    }

    public String getCOMM_NAME() {
        return COMM_NAME;
    }

    public void setCOMM_NAME(String cOMM_NAME) {
        COMM_NAME = cOMM_NAME;
    }

    public String getCOMM_IMAGE() {
        return COMM_IMAGE;
    }

    public void setCOMM_IMAGE(String cOMM_IMAGE) {
        COMM_IMAGE = cOMM_IMAGE;
    }

    public String getSHIPPING_ADDRESS() {
        return SHIPPING_ADDRESS;
    }

    public void setSHIPPING_ADDRESS(String sHIPPING_ADDRESS) {
        SHIPPING_ADDRESS = sHIPPING_ADDRESS;
    }

    public String getINTERFACEERRO() {
        return INTERFACEERRO;
    }

    public void setINTERFACEERRO(String iNTERFACEERRO) {
        INTERFACEERRO = iNTERFACEERRO;
    }

    public float getLUMPSUM() {
        return LUMPSUM;
    }

    public void setLUMPSUM(float lUMPSUM) {
        LUMPSUM = lUMPSUM;
    }

    public int getORDER_STATE() {
        return ORDER_STATE;
    }

    public void setORDER_STATE(int oRDER_STATE) {
        ORDER_STATE = oRDER_STATE;
    }

    public float getFREIGHT() {
        return FREIGHT;
    }

    public void setFREIGHT(float fREIGHT) {
        FREIGHT = fREIGHT;
    }

    public float getSALE() {
        return SALE;
    }

    public void setSALE(float sALE) {
        SALE = sALE;
    }

    public String getORDER_TRACKNUM() {
        return ORDER_TRACKNUM;
    }

    public void setORDER_TRACKNUM(String oRDER_TRACKNUM) {
        ORDER_TRACKNUM = oRDER_TRACKNUM;
    }

    public String getORDER_STORE() {
        return ORDER_STORE;
    }

    public void setORDER_STORE(String oRDER_STORE) {
        ORDER_STORE = oRDER_STORE;
    }

    public int getLINESHOP_ID() {
        return LINESHOP_ID;
    }

    public void setLINESHOP_ID(int lINESHOP_ID) {
        LINESHOP_ID = lINESHOP_ID;
    }

    public String getCOVER() {
        return COVER;
    }

    public void setCOVER(String cOVER) {
        COVER = cOVER;
    }

    public String getLINESHOP_NAME() {
        return LINESHOP_NAME;
    }

    public void setLINESHOP_NAME(String lINESHOP_NAME) {
        LINESHOP_NAME = lINESHOP_NAME;
    }

    public int getISCONSUME() {
        return ISCONSUME;
    }

    public void setISCONSUME(int iSCONSUME) {
        ISCONSUME = iSCONSUME;
    }

    public int getISCOMMENT() {
        return ISCOMMENT;
    }

    public void setISCOMMENT(int iSCOMMENT) {
        ISCOMMENT = iSCOMMENT;
    }
}

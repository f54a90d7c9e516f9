/*
 * Holds one order-line record: a SINGLELINEVOUCHER string, order number and name, REGISTERED_NAME,
 * consumer style, member and merchant codes, completion time and two float amounts. Every accessor
 * stores or returns its field unchanged, with no validation or rounding, so formatting and parsing
 * are left to the caller.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes whenever a field is added,
 * removed or retyped. Serialized instances from before such a change will then fail to
 * deserialize.
 */
public class ConsumRecBean implements Serializable{
	private String SINGLELINEVOUCHER;
	
	
	public String getSINGLELINEVOUCHER() {
		return SINGLELINEVOUCHER;
	}

	public void setSINGLELINEVOUCHER(String sINGLELINEVOUCHER) {
		SINGLELINEVOUCHER = sINGLELINEVOUCHER;
	}

	private String ORDERLINE_NO;
	private String ORDERLINE_NAME;
	private String REGISTERED_NAME;
	private String ORDERLINE_CONSUMERSTYLE;
	private String MEMBER_CODE;
	/**
	 * ORDERLINE_AMOUNT and PRESENTINTEGRAL are floats, so they default to 0 rather than null and
	 * keep only about seven significant digits. For example, 12345678.91 is stored as 12345679.0,
	 * because floats of that size are spaced one unit apart and the cents are lost.
	 */
	private float ORDERLINE_AMOUNT;
	private float PRESENTINTEGRAL;
	private String ORDERLINE_COMPLETETIME;
	private String MERCHANT_CODE;
	
	public String getORDERLINE_NO() {
		return ORDERLINE_NO;
	}
	public void setORDERLINE_NO(String oRDERLINE_NO) {
		ORDERLINE_NO = oRDERLINE_NO;
	}
	public String getORDERLINE_NAME() {
		return ORDERLINE_NAME;
	}
	public void setORDERLINE_NAME(String oRDERLINE_NAME) {
		ORDERLINE_NAME = oRDERLINE_NAME;
	}
	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}
	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	public String getORDERLINE_CONSUMERSTYLE() {
		return ORDERLINE_CONSUMERSTYLE;
	}
	public void setORDERLINE_CONSUMERSTYLE(String oRDERLINE_CONSUMERSTYLE) {
		ORDERLINE_CONSUMERSTYLE = oRDERLINE_CONSUMERSTYLE;
	}
	public String getMEMBER_CODE() {
		return MEMBER_CODE;
	}
	public void setMEMBER_CODE(String mEMBER_CODE) {
		MEMBER_CODE = mEMBER_CODE;
	}
	public float getORDERLINE_AMOUNT() {
		return ORDERLINE_AMOUNT;
	}
	public void setORDERLINE_AMOUNT(float oRDERLINE_AMOUNT) {
		ORDERLINE_AMOUNT = oRDERLINE_AMOUNT;
	}
	public float getPRESENTINTEGRAL() {
		return PRESENTINTEGRAL;
	}
	public void setPRESENTINTEGRAL(float pRESENTINTEGRAL) {
		PRESENTINTEGRAL = pRESENTINTEGRAL;
	}
	public String getORDERLINE_COMPLETETIME() {
		return ORDERLINE_COMPLETETIME;
	}
	public void setORDERLINE_COMPLETETIME(String oRDERLINE_COMPLETETIME) {
		ORDERLINE_COMPLETETIME = oRDERLINE_COMPLETETIME;
	}
	public String getMERCHANT_CODE() {
		return MERCHANT_CODE;
	}
	public void setMERCHANT_CODE(String mERCHANT_CODE) {
		MERCHANT_CODE = mERCHANT_CODE;
	}
	
}

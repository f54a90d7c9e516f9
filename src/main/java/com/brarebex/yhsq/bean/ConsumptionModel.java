/*
 * Models one consumption record: member, merchant and title strings, a PRESENTINTEGRAL and an
 * ORDERAMOUNT as floats, an int ORDERTYPE and a member name. Both float values are cut to two
 * decimals, ORDERAMOUNT when it is set and PRESENTINTEGRAL when it is read. As a result the stored
 * PRESENTINTEGRAL keeps its full precision.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ConsumptionModel implements Serializable{
	/**
	 * 消费活动消费记录
	 */
	private String ID;
	private String MERCHANTID;
	private String MEMBERID;
	private String TITLE;
	private float PRESENTINTEGRAL;
	private float ORDERAMOUNT;
	private String CREATETIME;
	private int ORDERTYPE;
	private String MENBERD_NAME;
	
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}

	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}

	public String getMEMBERID() {
		return MEMBERID;
	}

	public void setMEMBERID(String mEMBERID) {
		MEMBERID = mEMBERID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public float getPRESENTINTEGRAL() {
		// Truncates toward zero instead of rounding: 12.349 times 100 is 1234.9, the cast gives
		// 1234, and the result is 12.34. Likewise -1.239 becomes -1.23.
		return  (int)(PRESENTINTEGRAL * 100) / 100f;
	}

	public void setPRESENTINTEGRAL(float pRESENTINTEGRAL) {
		PRESENTINTEGRAL = pRESENTINTEGRAL;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public float getORDERAMOUNT() {
		return ORDERAMOUNT;
	}

	public void setORDERAMOUNT(float oRDERAMOUNT) {
		// Applies the same two-decimal truncation at write time, so getORDERAMOUNT returns the
		// already cut value. Inputs above about 21474836 overflow the int cast and clamp to
		// Integer.MAX_VALUE / 100.
		ORDERAMOUNT = (int)(oRDERAMOUNT * 100) / 100f;
	}

	public int getORDERTYPE() {
		return ORDERTYPE;
	}

	public void setORDERTYPE(int oRDERTYPE) {
		ORDERTYPE = oRDERTYPE;
	}
	

}

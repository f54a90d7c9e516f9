/*
 * Describes one recommended order line. The shop name, ids, order number, order name and creation
 * time are Strings, and the points given to the bound member are a float. Every accessor passes
 * its value through unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 我的积分-商家 我推荐订单
 *
 */
public class IRecProBean implements Serializable{
	
	private String SHOPNAME;
	private String ID;
	private String MID;
	private String ORDERLINE_NO;
	private String ORDERLINE_NAME;
	/**
	 * The creation time is kept as text and never parsed, so its format is whatever the setter was
	 * given.
	 */
	private String ORDERLINE_CREATETIME;
	/**
	 * The bound member number is a String, so leading zeros are kept, but a numeric comparison
	 * needs parsing first.
	 */
	private String BOUNDMEMBERNUMBER;
	private String MERCHANT_CODE;
	private float BOUNDMEMGIVEINTEGRAL;
	
	
	
	public String getSHOPNAME() {
		return SHOPNAME;
	}
	public void setSHOPNAME(String sHOPNAME) {
		SHOPNAME = sHOPNAME;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMID() {
		return MID;
	}
	public void setMID(String mID) {
		MID = mID;
	}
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
	public String getORDERLINE_CREATETIME() {
		return ORDERLINE_CREATETIME;
	}
	public void setORDERLINE_CREATETIME(String oRDERLINE_CREATETIME) {
		ORDERLINE_CREATETIME = oRDERLINE_CREATETIME;
	}
	public String getBOUNDMEMBERNUMBER() {
		return BOUNDMEMBERNUMBER;
	}
	public void setBOUNDMEMBERNUMBER(String bOUNDMEMBERNUMBER) {
		BOUNDMEMBERNUMBER = bOUNDMEMBERNUMBER;
	}
	/**
	 * Returned as stored with no rounding. A float holds about seven significant digits, so large
	 * amounts lose their low digits.
	 */
	public float getBOUNDMEMGIVEINTEGRAL() {
		return BOUNDMEMGIVEINTEGRAL;
	}
	public void setBOUNDMEMGIVEINTEGRAL(float bOUNDMEMGIVEINTEGRAL) {
		BOUNDMEMGIVEINTEGRAL = bOUNDMEMGIVEINTEGRAL;
	}
	public String getMERCHANT_CODE() {
		return MERCHANT_CODE;
	}
	public void setMERCHANT_CODE(String mERCHANT_CODE) {
		MERCHANT_CODE = mERCHANT_CODE;
	}

	
}

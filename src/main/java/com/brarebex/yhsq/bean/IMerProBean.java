/*
 * Describes one recommended merchant with its ids, names, logo, join date and two points amounts.
 * The accessors pass values in and out unchanged. No serialVersionUID is declared, so the default
 * one depends on the field layout.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 我的积分-商家 我推荐商家
 *
 */
public class IMerProBean implements Serializable{
	
	private String MERCHANT_ID;
	/**
	 * 商家名
	 */
	private String REALNAME;
	/**
	 * BUUSSID is a separate field from MERCHANT_ID, and the bean does not keep the two in step.
	 */
	private String BUUSSID;
	private String REGISTERED_NAME;
	
	/**
	 * Holds the logo value as plain text, and nothing here resolves or checks it.
	 */
	private String REGISTERED_LOGO;
		
	/**
	 * 我赠送的积分
	 */
	private float PRESENTINTEGRAL;
	/**
	 * 加入时间
	 */
	private String INCOMEDATE;
	/**
	 * 未抵消的积分
	 */
	private float REFEREEPROFIT;
	private String REFEREECODE;
	
	
	public String getMERCHANT_ID() {
		return MERCHANT_ID;
	}
	public void setMERCHANT_ID(String mERCHANT_ID) {
		MERCHANT_ID = mERCHANT_ID;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getBUUSSID() {
		return BUUSSID;
	}
	public void setBUUSSID(String bUUSSID) {
		BUUSSID = bUUSSID;
	}
	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}
	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	public String getREGISTERED_LOGO() {
		return REGISTERED_LOGO;
	}
	public void setREGISTERED_LOGO(String rEGISTERED_LOGO) {
		REGISTERED_LOGO = rEGISTERED_LOGO;
	}
	/**
	 * Unlike the grade beans, these float getters do not truncate, so 12.5f reads back as 12.5f.
	 */
	public float getPRESENTINTEGRAL() {
		return PRESENTINTEGRAL;
	}
	public void setPRESENTINTEGRAL(float pRESENTINTEGRAL) {
		PRESENTINTEGRAL = pRESENTINTEGRAL;
	}
	public String getINCOMEDATE() {
		return INCOMEDATE;
	}
	public void setINCOMEDATE(String iNCOMEDATE) {
		INCOMEDATE = iNCOMEDATE;
	}
	/**
	 * The unoffset points and the given points are independent fields, and neither is derived from
	 * the other.
	 */
	public float getREFEREEPROFIT() {
		return REFEREEPROFIT;
	}
	public void setREFEREEPROFIT(float rEFEREEPROFIT) {
		REFEREEPROFIT = rEFEREEPROFIT;
	}
	public String getREFEREECODE() {
		return REFEREECODE;
	}
	public void setREFEREECODE(String rEFEREECODE) {
		REFEREECODE = rEFEREECODE;
	}
	
	
	
	

}

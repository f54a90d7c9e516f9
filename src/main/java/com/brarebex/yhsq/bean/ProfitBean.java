/*
 * Holds one referral profit record with names, a logo, a time, point and commission amounts and
 * status codes, each through a direct getter and setter. No serialVersionUID is declared, so
 * member changes alter the computed one and break reading of older serialized copies.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProfitBean implements Serializable {


	private String REGISTERED_NAME;//会员名称
	private String REGISTERED_LOGO;//会员头像
	private String CREATETIME;//时间
	/**
	 * Both amounts are floats defaulting to 0.0f, so an unset amount and a real zero look the
	 * same.
	 */
	private float PRESENTINTEGRAL;//赠送积分
	private float REFEREEPROFIT;//佣金
	private String REFEREECODE;//注册代码
	private String MERCHANT_ID;
	private String REALNAME;
	/**
	 * The status codes are stored as text, so a check must compare strings, for example
	 * "1".equals(getBUUSSID()), and a null value matches no code.
	 */
	private String BUUSSID;//1已注册2尚未注册3已成为注册商户
	
	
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
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public float getPRESENTINTEGRAL() {
		return PRESENTINTEGRAL;
	}
	public void setPRESENTINTEGRAL(float pRESENTINTEGRAL) {
		PRESENTINTEGRAL = pRESENTINTEGRAL;
	}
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

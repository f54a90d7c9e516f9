/*
 * Holds one reward detail line (a title, point and cash amounts, a time, a state and a merchant
 * name) as a Serializable value with direct accessors.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProfitDetailBean  implements Serializable  {

	/**
	 * A fixed serialVersionUID keeps the stream id stable, so compatible changes such as adding a
	 * field still let older serialized instances load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String TITLE;
	private float GIVEINTEGRAL;//奖励积分
	private float REFEREEPROFIT;//奖励现金
	private String CREATETIME;//时间
	/**
	 * STATE is an int defaulting to 0, and nothing here maps its values to the listed states.
	 */
	private int STATE;//状态：会员注册，成为交互商户，成为推广商
	private String REGISTERED_NAME;//所属商户

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public float getGIVEINTEGRAL() {
		return GIVEINTEGRAL;
	}

	public void setGIVEINTEGRAL(float gIVEINTEGRAL) {
		GIVEINTEGRAL = gIVEINTEGRAL;
	}

	public float getREFEREEPROFIT() {
		return REFEREEPROFIT;
	}

	public void setREFEREEPROFIT(float rEFEREEPROFIT) {
		REFEREEPROFIT = rEFEREEPROFIT;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}

	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}

	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	
	

}

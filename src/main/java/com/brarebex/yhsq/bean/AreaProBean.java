/*
 * Serializable holder of a name, a cell number and a head-image string, together with three profit
 * values. SUMREFEREEPROFIT is a float, while REFEREEPROFIT and OKREFEREEPROFIT are strings.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaProBean implements Serializable{
	private String MENBERD_NAME;
	private String MEMBER_CELL;
	private String MENBERD_HEADIMAGE;
	/**
	 * Only this profit value is numeric, and it reads 0.0f when unset. The two string profits are
	 * returned exactly as set, so any arithmetic that combines them with this sum must parse them
	 * first.
	 */
	private float SUMREFEREEPROFIT;
	private String REFEREEPROFIT;
	private String OKREFEREEPROFIT;
	
	
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}
	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
	}
	public String getMEMBER_CELL() {
		return MEMBER_CELL;
	}
	public void setMEMBER_CELL(String mEMBER_CELL) {
		MEMBER_CELL = mEMBER_CELL;
	}
	public String getMENBERD_HEADIMAGE() {
		return MENBERD_HEADIMAGE;
	}
	public void setMENBERD_HEADIMAGE(String mENBERD_HEADIMAGE) {
		MENBERD_HEADIMAGE = mENBERD_HEADIMAGE;
	}
	public float getSUMREFEREEPROFIT() {
		return SUMREFEREEPROFIT;
	}
	public void setSUMREFEREEPROFIT(float sUMREFEREEPROFIT) {
		SUMREFEREEPROFIT = sUMREFEREEPROFIT;
	}
	public String getREFEREEPROFIT() {
		return REFEREEPROFIT;
	}
	public void setREFEREEPROFIT(String rEFEREEPROFIT) {
		REFEREEPROFIT = rEFEREEPROFIT;
	}
	public String getOKREFEREEPROFIT() {
		return OKREFEREEPROFIT;
	}
	public void setOKREFEREEPROFIT(String oKREFEREEPROFIT) {
		OKREFEREEPROFIT = oKREFEREEPROFIT;
	}
	
}

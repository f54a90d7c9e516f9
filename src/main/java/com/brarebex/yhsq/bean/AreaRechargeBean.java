/*
 * Serializable per-area money summary that stores four amounts as floats but returns each one
 * through its getter cast to int.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaRechargeBean implements Serializable{
	/**
	 * With this explicit id, Java does not recompute the version id when the field list changes.
	 */
	private static final long serialVersionUID = 6828949123562615740L;
	private String AREA_ID;
	private String AREA_NAME;
	private float RECHARGEAMOUNT;
	private float WITHDRAWAMOUNT;
	private float WITHDRAWPENDINGAMOUNT;
	private float WITHDRAWSUREAMOUNT;
	
	public String getAREA_ID() {
		return AREA_ID;
	}
	public void setAREA_ID(String aREA_ID) {
		AREA_ID = aREA_ID;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	/**
	 * The (int) cast truncates toward zero: 99.99f gives 99 and -2.7f gives -2. The fraction is
	 * lost on read, while the stored float keeps it. Values beyond the int range saturate to
	 * Integer.MAX_VALUE or Integer.MIN_VALUE.
	 */
	public int getRECHARGEAMOUNT() {
		return (int)RECHARGEAMOUNT;
	}
	public void setRECHARGEAMOUNT(float rECHARGEAMOUNT) {
		RECHARGEAMOUNT = rECHARGEAMOUNT;
	}
	public int getWITHDRAWAMOUNT() {
		return (int)WITHDRAWAMOUNT;
	}
	public void setWITHDRAWAMOUNT(float wITHDRAWAMOUNT) {
		WITHDRAWAMOUNT = wITHDRAWAMOUNT;
	}
	public int getWITHDRAWPENDINGAMOUNT() {
		return (int)WITHDRAWPENDINGAMOUNT;
	}
	public void setWITHDRAWPENDINGAMOUNT(float wITHDRAWPENDINGAMOUNT) {
		WITHDRAWPENDINGAMOUNT = wITHDRAWPENDINGAMOUNT;
	}
	public int getWITHDRAWSUREAMOUNT() {
		return (int)WITHDRAWSUREAMOUNT;
	}
	public void setWITHDRAWSUREAMOUNT(float wITHDRAWSUREAMOUNT) {
		WITHDRAWSUREAMOUNT = wITHDRAWSUREAMOUNT;
	}
	
	
}

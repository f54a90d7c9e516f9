/*
 * Holds one recharge request's name, phone, amount, state, points, submit time and failure note,
 * with plain setters and two getters that narrow floats to int.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class RechargeModel implements Serializable {

	private String REALNAME;// 真实姓名
	private String MOBILE;// 会员手机
	private float AMOUNT;
	private String STATE;// 缴费状态：等待审核，审核通过，审核失败
	private float INTEGRAL;
	private String SUBMISSIONTIME;// 申请提交时间
	private String RECEIPTCONTENT;// 审核失败说明

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	/**
	 * The cast truncates toward zero, so a stored 12.9f reads as 12 and -3.7f as -3. The setter
	 * takes a float but this getter returns an int, so the fraction is lost on read.
	 */
	public int getAMOUNT() {
		return (int) AMOUNT;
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

	/**
	 * Truncates the same way as getAMOUNT, so for example 99.99f reads as 99.
	 */
	public int getINTEGRAL() {
		return (int) INTEGRAL;
	}

	public void setINTEGRAL(float iNTEGRAL) {
		INTEGRAL = iNTEGRAL;
	}

	public String getSUBMISSIONTIME() {
		return SUBMISSIONTIME;
	}

	public void setSUBMISSIONTIME(String sUBMISSIONTIME) {
		SUBMISSIONTIME = sUBMISSIONTIME;
	}

	public String getRECEIPTCONTENT() {
		return RECEIPTCONTENT;
	}

	public void setRECEIPTCONTENT(String rECEIPTCONTENT) {
		RECEIPTCONTENT = rECEIPTCONTENT;
	}

}

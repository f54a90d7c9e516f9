/*
 * Holds account statistics as floats. The two day totals are read back as truncated ints, while
 * every other getter returns its stored float unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 我的账户中各项统计数据
 */
public class WithDrawAccBean implements Serializable {
	/**
	 * 累计充值
	 */
	private float RECHARGEDAYAMOUNT;


	/**
	 * VALIDCOUNT, INVALIDCOUNT and TOTALCOUNT are floats despite being counts, and their getters
	 * return them without conversion.
	 */
	private float	VALIDCOUNT;
	private float	INVALIDCOUNT;

	/**
	 * 当前额度	
	 */
	private float	BALANCE;

	private float	AMOUNT;//	返单返利

	private float	WITHDRAWDAYAMOUNT;//	累计提现	

	private float	RECHARGEAMOUNT	;//累计充值
	private float	GETAMOUNT	;
	private float	WITHDRAWAMOUNT;	//累计提现
	private float	TOTALCOUNT	;//全部返利金额

	/**
	 *累计提现
     */
	public int getWITHDRAWDAYAMOUNT() {
		// The cast drops the fraction toward zero, so 99.99 reads as 99. The setter still takes a
		// float, so the fraction stays in the field but is never returned.
		return (int)	WITHDRAWDAYAMOUNT	;
	}

	public void setWITHDRAWDAYAMOUNT(float WITHDRAWDAYAMOUNT) {
		this.WITHDRAWDAYAMOUNT = WITHDRAWDAYAMOUNT;
	}

	public int getRECHARGEDAYAMOUNT() {
		// This truncates the same way, for example 150.7 becomes 150. Values beyond the int range
		// saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
		return (int)	RECHARGEDAYAMOUNT	;
	}

	public void setRECHARGEDAYAMOUNT(float RECHARGEDAYAMOUNT) {
		this.RECHARGEDAYAMOUNT = RECHARGEDAYAMOUNT;
	}

	public float getBALANCE() {
		// This returns the float exactly as stored, with none of the decimal truncation used in
		// UserStatistBean.
		return BALANCE;
	}

	public void setBALANCE(float BALANCE) {
		this.BALANCE = BALANCE;
	}

	public float getVALIDCOUNT() {
		return VALIDCOUNT;
	}

	public void setVALIDCOUNT(float VALIDCOUNT) {
		this.VALIDCOUNT = VALIDCOUNT;
	}

	public float getINVALIDCOUNT() {
		return INVALIDCOUNT;
	}

	public void setINVALIDCOUNT(float INVALIDCOUNT) {
		this.INVALIDCOUNT = INVALIDCOUNT;
	}

	public float getTOTALCOUNT() {
		return TOTALCOUNT;
	}

	public void setTOTALCOUNT(float TOTALCOUNT) {
		this.TOTALCOUNT = TOTALCOUNT;
	}
	public float getRECHARGEAMOUNT() {
		return RECHARGEAMOUNT;
	}

	public void setRECHARGEAMOUNT(float RECHARGEAMOUNT) {
		this.RECHARGEAMOUNT = RECHARGEAMOUNT;
	}

	public float getWITHDRAWAMOUNT() {
		return WITHDRAWAMOUNT;
	}

	public void setWITHDRAWAMOUNT(float WITHDRAWAMOUNT) {
		this.WITHDRAWAMOUNT = WITHDRAWAMOUNT;
	}

	public float getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(float AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public float getGETAMOUNT() {
		return GETAMOUNT;
	}

	public void setGETAMOUNT(float GETAMOUNT) {
		this.GETAMOUNT = GETAMOUNT;
	}

}

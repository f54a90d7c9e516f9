/*
 * Holds statistics for a merchant account, with getters that reshape the stored floats on the way
 * out. Most amount getters truncate to two decimal places. The point counters USERINTEGRAMOUNT,
 * USERSHOPPINGINTEGRAL and USERINTEGRALPOINT come back as whole ints. Setters always store the raw
 * float, so reading a value back after setting it can return less than was set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 商家账户下面的统计数据bean
 */
public class UserStatistBean implements Serializable{

	private String AREA_ID;
	private String AREA_NAME;
	/**
	 * This is exposed through an int getter but accepts a float setter, so any fraction is kept in
	 * the field yet never returned.
	 */
	private float	USERINTEGRALPOINT;
	private float	RECHARGEAMOUNT;	//充值金额
	private float	RECHARGEDAYAMOUNT;	//当天累计充值金额
	private float	WITHDRAWAMOUNT;	//申请提现金额
	private float	WITHDRAWDAYAMOUNT;	//当天累计提现金额
	private float	GOODSAMOUNT;//	单笔消费货款总额
	private float	GOODSBALANCE;//	单笔消费货款预存余额
	private float	GOODSMONEY;//	单笔消费货款总计
	
	private float	USERINTEGRAMOUNT;//	累计消费直接介绍积分
	private float	USERSHOPPINGINTEGRAL;	//累计消费购物积分	
	private float	INTEGRAL	;//积分
	private float   USERINTEGRAL;//活动返点积分
	/**
	 * RATIO and the area fields are returned unchanged. Only the amount and point getters alter
	 * values.
	 */
	private float	RATIO	;//积分优惠比例


	public float getRATIO() {
		return RATIO;
	}

	public void setRATIO(float RATIO) {
		this.RATIO = RATIO;
	}

	public float getINTEGRAL() {
		// Truncates toward zero at two decimals by scaling by 100 and casting to int. For example,
		// 12.345 becomes 1234.5, then 1234, then 12.34, and -1.239 becomes -1.23. A float-to-int
		// cast saturates, so stored values above about 21474836.47 all read back as 21474836.47.
		return  (int)( INTEGRAL*100)/100f;
	}

	public void setINTEGRAL(float INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public String getAREA_ID() {
		return AREA_ID;
	}

	public void setAREA_ID(String AREA_ID) {
		this.AREA_ID = AREA_ID;
	}

	public String getAREA_NAME() {
		return AREA_NAME;
	}

	public void setAREA_NAME(String AREA_NAME) {
		this.AREA_NAME = AREA_NAME;
	}

	public float getRECHARGEAMOUNT() {
		// The same two-decimal truncation applies here as in getINTEGRAL. It truncates and does
		// not round, so 9.999 reads as 9.99, not 10.00.
		return  (int)(RECHARGEAMOUNT*100)/100f;
	}

	public void setRECHARGEAMOUNT(float RECHARGEAMOUNT) {
		this.RECHARGEAMOUNT = RECHARGEAMOUNT;
	}

	public float getRECHARGEDAYAMOUNT() {
		return  (int)( RECHARGEDAYAMOUNT*100)/100f;
	}

	public void setRECHARGEDAYAMOUNT(float RECHARGEDAYAMOUNT) {
		this.RECHARGEDAYAMOUNT = RECHARGEDAYAMOUNT;
	}

	public float getWITHDRAWAMOUNT() {
		return  (int)( WITHDRAWAMOUNT*100)/100f;
	}

	public void setWITHDRAWAMOUNT(float WITHDRAWAMOUNT) {
		this.WITHDRAWAMOUNT = WITHDRAWAMOUNT;
	}

	public float getWITHDRAWDAYAMOUNT() {
		return  (int)( WITHDRAWDAYAMOUNT*100)/100f;
	}

	public void setWITHDRAWDAYAMOUNT(float WITHDRAWDAYAMOUNT) {
		this.WITHDRAWDAYAMOUNT = WITHDRAWDAYAMOUNT;
	}

	public float getGOODSAMOUNT() {
		return  (int)(GOODSAMOUNT*100)/100f;
	}

	public void setGOODSAMOUNT(float GOODSAMOUNT) {
		this.GOODSAMOUNT = GOODSAMOUNT;
	}

	public float getGOODSBALANCE() {
		return  (int) ( GOODSBALANCE*100)/100f;
	}

	public void setGOODSBALANCE(float GOODSBALANCE) {
		this.GOODSBALANCE = GOODSBALANCE;
	}

	public float getGOODSMONEY() {
		return  (int)( GOODSMONEY*100)/100f;
	}

	public void setGOODSMONEY(float GOODSMONEY) {
		this.GOODSMONEY = GOODSMONEY;
	}

	public int getUSERINTEGRAMOUNT() {
		// The cast drops the fraction, for example 15.9 becomes 15. The return type is int, while
		// the setter takes a float.
		return   (int)USERINTEGRAMOUNT;
	}

	public void setUSERINTEGRAMOUNT(float USERINTEGRAMOUNT) {
		this.USERINTEGRAMOUNT = USERINTEGRAMOUNT;
	}

	public int getUSERSHOPPINGINTEGRAL() {
		return  (int)USERSHOPPINGINTEGRAL;
	}

	public void setUSERSHOPPINGINTEGRAL(float USERSHOPPINGINTEGRAL) {
		this.USERSHOPPINGINTEGRAL = USERSHOPPINGINTEGRAL;
	}

	public int getUSERINTEGRALPOINT() {
		return (int) USERINTEGRALPOINT;
	}

	public void setUSERINTEGRALPOINT(float USERINTEGRALPOINT) {
		this.USERINTEGRALPOINT = USERINTEGRALPOINT;
	}

	public float getUSERINTEGRAL() {
		// This is a two-decimal truncation like the amount getters, even though the other integral
		// counters are returned as whole ints.
		return  (int)(USERINTEGRAL*100)/100f;
	}

	public void setUSERINTEGRAL(float USERINTEGRAL) {
		this.USERINTEGRAL = USERINTEGRAL;
	}

}

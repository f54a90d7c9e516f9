/*
 * Holds coupon settings for a member (a face value, point ratios and costs, the member number and
 * points, and a single-line merchant flag) through direct accessors.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class SingleInfoModel implements Serializable {

	private int Money;// 单线券面值
	private float Ratio;// 领券消耗积分比例
	private float Integral;// 领券消耗单线券积分
	private String BOUNDMEMBERNUMBER;// 会员编号
	private int POINT;// 会员积分
	/**
	 * The field name already begins with Is, so its getter is named isIsSingleLineVoucher.
	 * Renaming either the field or the accessor changes the property name that callers and
	 * reflection see.
	 */
	private boolean IsSingleLineVoucher;// 是否单线商户
	
	private float ShoppingIntetral;// 优惠券消耗积分比例（购物积分）

	public float getShoppingIntetral() {
		return ShoppingIntetral;
	}

	public void setShoppingIntetral(float shoppingIntetral) {
		ShoppingIntetral = shoppingIntetral;
	}

	public float getIntegral() {
		return Integral;
	}

	public void setIntegral(float integral) {
		Integral = integral;
	}

	public float getRatio() {
		return Ratio;
	}

	public void setRatio(float ratio) {
		Ratio = ratio;
	}

	public int getMoney() {
		return Money;
	}

	public void setMoney(int money) {
		Money = money;
	}

	public int getPOINT() {
		return POINT;
	}

	public void setPOINT(int pOINT) {
		POINT = pOINT;
	}

	public String getBOUNDMEMBERNUMBER() {
		return BOUNDMEMBERNUMBER;
	}

	public void setBOUNDMEMBERNUMBER(String bOUNDMEMBERNUMBER) {
		BOUNDMEMBERNUMBER = bOUNDMEMBERNUMBER;
	}

	public boolean isIsSingleLineVoucher() {
		return IsSingleLineVoucher;
	}

	public void setIsSingleLineVoucher(boolean isSingleLineVoucher) {
		IsSingleLineVoucher = isSingleLineVoucher;
	}

}

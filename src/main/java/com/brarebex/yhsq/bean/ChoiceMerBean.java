package com.brarebex.yhsq.bean;

/**
 * 精选商家列表行: a merchant row with its star rating.
 */
public class ChoiceMerBean extends MerchantBean {

	private float STARCOUNT; //星级

	public float getSTARCOUNT() {
		return STARCOUNT;
	}
	public void setSTARCOUNT(float sTARCOUNT) {
		STARCOUNT = sTARCOUNT;
	}
}

/*
 * Carries one product row from a merchant's details, collected in MerchantDelBean's ProdcutList.
 * The unit price is kept as a String, so any sum or comparison needs the caller to parse it, while
 * CIRCLE and SALENUM are numeric and read back exactly as set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 线下详情商品
 **/
public class MerDelProBean implements Serializable {
	private String PCT_NUMBER; //商品ID
	private String PACKAGENAME; //商品名称
	private String UNITPRICE; //商品单价
	private float CIRCLE; //周期
	private int SALENUM; //销量
	
	

	public String getPCT_NUMBER() {
		return PCT_NUMBER;
	}

	public void setPCT_NUMBER(String pCT_NUMBER) {
		PCT_NUMBER = pCT_NUMBER;
	}

	public String getPACKAGENAME() {
		return PACKAGENAME;
	}

	public void setPACKAGENAME(String pACKAGENAME) {
		PACKAGENAME = pACKAGENAME;
	}

	public String getUNITPRICE() {
		return UNITPRICE;
	}

	public void setUNITPRICE(String uNITPRICE) {
		UNITPRICE = uNITPRICE;
	}

	public float getCIRCLE() {
		return CIRCLE;
	}

	public void setCIRCLE(float cIRCLE) {
		CIRCLE = cIRCLE;
	}

	public int getSALENUM() {
		return SALENUM;
	}

	public void setSALENUM(int sALENUM) {
		SALENUM = sALENUM;
	}
	
	
}

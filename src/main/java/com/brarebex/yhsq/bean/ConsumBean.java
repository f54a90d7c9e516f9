/*
 * Carries a title, a PRESENTINTEGRAL amount, a creation time and a REGISTERED_NAME through plain
 * getters and setters. PRESENTINTEGRAL is a float that defaults to 0 when unset, so zero and
 * missing look alike, while the Strings default to null.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ConsumBean implements Serializable{
	private String TITLE;
	private float PRESENTINTEGRAL;
	private String CREATETIME;
	private String REGISTERED_NAME;
	
	
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public float getPRESENTINTEGRAL() {
		return PRESENTINTEGRAL;
	}
	public void setPRESENTINTEGRAL(float pRESENTINTEGRAL) {
		PRESENTINTEGRAL = pRESENTINTEGRAL;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}
	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	
}

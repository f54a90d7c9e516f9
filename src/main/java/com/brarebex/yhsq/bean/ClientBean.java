/*
 * Serializable holder for five string fields: MERCHANT_ID, REALNAME, REGISTERED_LOGO,
 * REGISTERED_NAME and REGISTERED_REGTIME. Each has a getter and a setter that pass the value
 * through unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ClientBean  implements Serializable{
	private String MERCHANT_ID;
	private String REALNAME;
	private String REGISTERED_LOGO;
	private String REGISTERED_NAME;
	/**
	 * Kept as text with no date parsing here, so its format is whatever the caller set.
	 */
	private String REGISTERED_REGTIME;
	public String getMERCHANT_ID() {
		return MERCHANT_ID;
	}
	public void setMERCHANT_ID(String mERCHANT_ID) {
		MERCHANT_ID = mERCHANT_ID;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getREGISTERED_LOGO() {
		return REGISTERED_LOGO;
	}
	public void setREGISTERED_LOGO(String rEGISTERED_LOGO) {
		REGISTERED_LOGO = rEGISTERED_LOGO;
	}
	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}
	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	public String getREGISTERED_REGTIME() {
		return REGISTERED_REGTIME;
	}
	public void setREGISTERED_REGTIME(String rEGISTERED_REGTIME) {
		REGISTERED_REGTIME = rEGISTERED_REGTIME;
	}
	
	
}

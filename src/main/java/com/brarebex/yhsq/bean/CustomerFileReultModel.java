/*
 * Describes one customer entry: member and merchant IDs, names, cell, an int CONCOUNT, creation
 * and shopping times, business and user types, and two float counters. A checked flag, false by
 * default, lets a caller mark the entry, and only setChecked changes it. All other accessors pass
 * values through unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class CustomerFileReultModel  implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 * This differs from the beans that rely on the computed default.
	 */
	private static final long serialVersionUID = 1L;
	private String MEMBERID;
	private String MERCHANTID;
	private String MENBERD_NAME;
	private String MEMBER_CELL;
	private int CONCOUNT;
	private String CREATETIME;
	private String SHOPPINGTIME;
	private String REALNAME;
	private boolean checked = false;
	private String BUSINESSTYPE; 
	private String USERTYPE;
	/**
	 * USERVALIDCOUNT and ORDERLINE_GIVEINTEGRAL are floats, and CONCOUNT is an int, so all three
	 * default to 0. An unset value therefore cannot be told apart from a real zero.
	 */
	private float  USERVALIDCOUNT;
	private float  ORDERLINE_GIVEINTEGRAL;
	
	
	  
	public float getORDERLINE_GIVEINTEGRAL() {
		return ORDERLINE_GIVEINTEGRAL;
	}

	public void setORDERLINE_GIVEINTEGRAL(float oRDERLINE_GIVEINTEGRAL) {
		ORDERLINE_GIVEINTEGRAL = oRDERLINE_GIVEINTEGRAL;
	}

	public float getUSERVALIDCOUNT() {
		return USERVALIDCOUNT;
	}

	public void setUSERVALIDCOUNT(float uSERVALIDCOUNT) {
		USERVALIDCOUNT = uSERVALIDCOUNT;
	}

	public String getUSERTYPE() {
		return USERTYPE;
	}

	public void setUSERTYPE(String uSERTYPE) {
		USERTYPE = uSERTYPE;
	}

	public String getBUSINESSTYPE() {
		return BUSINESSTYPE;
	}

	public void setBUSINESSTYPE(String bUSINESSTYPE) {
		BUSINESSTYPE = bUSINESSTYPE;
	}

	public String getSHOPPINGTIME() {
		return SHOPPINGTIME;
	}

	public void setSHOPPINGTIME(String sHOPPINGTIME) {
		SHOPPINGTIME = sHOPPINGTIME;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	/**
	 * Because this boolean getter uses the is prefix, JavaBeans introspection names the property
	 * checked.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getMEMBERID() {
		return MEMBERID;
	}

	public void setMEMBERID(String mEMBERID) {
		MEMBERID = mEMBERID;
	}

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}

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

	public int getCONCOUNT() {
		return CONCOUNT;
	}

	public void setCONCOUNT(int cONCOUNT) {
		CONCOUNT = cONCOUNT;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	
	
}

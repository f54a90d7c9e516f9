/*
 * Serializable record of string fields (names, phone numbers, login name, ID card and two ID card
 * image values, B_IMAGE, B_NUMBER, three area levels, address and add time), plus three integer
 * status codes and two boolean UI flags. Every accessor reads or writes its field directly with no
 * checking, so strings stay null until set. The flags checked and isOpenDetail start false and are
 * not tied to any other field. Their setters follow JavaBean naming, so the properties read as
 * "checked" and "openDetail". No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or removing a field changes it.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaMerBean implements Serializable{
	private String BUSINESSID;
	private String REGISTERED_NAME;
	private String REALNAME;
	private String PHONE_NUMBER;
	private String LOGIN_NAME;
	private String IDCARD;
	private String MENBERD_NAME;
	private String MEMBER_CELL;
	private String AREA1;
	private String AREA2;
	private String AREA3;
	private String ADDRESS;
	private String ADD_TIME;
	private String IDCARD_IMAGE_A;
	private String IDCARD_IMAGE_B;
	private String B_IMAGE;
	private String B_NUMBER;
	/**
	 * DEL_STATE, APPLY_STATUS and STATE are primitive ints, so they are never null. When unset
	 * they read as 0, which cannot be told apart from an explicit 0.
	 */
	private int DEL_STATE;
	private int APPLY_STATUS;
	private int STATE;
	private boolean checked = false;
	private boolean isOpenDetail = false;
	
	
	
	public String getB_NUMBER() {
		return B_NUMBER;
	}
	public void setB_NUMBER(String b_NUMBER) {
		B_NUMBER = b_NUMBER;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		// The this. qualifier is required because the parameter shadows the field. Without it the
		// assignment would write the parameter to itself.
		this.checked = checked;
	}
	public String getBUSINESSID() {
		return BUSINESSID;
	}
	
	public void setBUSINESSID(String bUSINESSID) {
		this.BUSINESSID = bUSINESSID;
	}
	public boolean isOpenDetail() {
		return isOpenDetail;
	}
	public void setOpenDetail(boolean isOpenDetail) {
		// The parameter isOpenDetail shadows the field, so this. is needed here. Dropping it would
		// turn the setter into a self-assignment, and the flag would never change.
		this.isOpenDetail = isOpenDetail;
	}
	public String getAREA1() {
		return AREA1;
	}
	public void setAREA1(String aREA1) {
		AREA1 = aREA1;
	}
	public String getAREA2() {
		return AREA2;
	}
	public void setAREA2(String aREA2) {
		AREA2 = aREA2;
	}
	public String getAREA3() {
		return AREA3;
	}
	public void setAREA3(String aREA3) {
		AREA3 = aREA3;
	}
	public String getIDCARD_IMAGE_A() {
		return IDCARD_IMAGE_A;
	}
	public void setIDCARD_IMAGE_A(String iDCARD_IMAGE_A) {
		IDCARD_IMAGE_A = iDCARD_IMAGE_A;
	}
	public String getIDCARD_IMAGE_B() {
		return IDCARD_IMAGE_B;
	}
	public void setIDCARD_IMAGE_B(String iDCARD_IMAGE_B) {
		IDCARD_IMAGE_B = iDCARD_IMAGE_B;
	}
	public String getB_IMAGE() {
		return B_IMAGE;
	}
	public void setB_IMAGE(String b_IMAGE) {
		B_IMAGE = b_IMAGE;
	}
	public int getDEL_STATE() {
		return DEL_STATE;
	}
	public void setDEL_STATE(int dEL_STATE) {
		DEL_STATE = dEL_STATE;
	}
	public int getAPPLY_STATUS() {
		return APPLY_STATUS;
	}
	public void setAPPLY_STATUS(int aPPLY_STATUS) {
		APPLY_STATUS = aPPLY_STATUS;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public int getSTATE() {
		return STATE;
	}
	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}
	public String getLOGIN_NAME() {
		return LOGIN_NAME;
	}
	public void setLOGIN_NAME(String lOGIN_NAME) {
		LOGIN_NAME = lOGIN_NAME;
	}
	public String getREGISTERED_NAME() {
		return REGISTERED_NAME;
	}
	public void setREGISTERED_NAME(String rEGISTERED_NAME) {
		REGISTERED_NAME = rEGISTERED_NAME;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getIDCARD() {
		return IDCARD;
	}
	public void setIDCARD(String iDCARD) {
		IDCARD = iDCARD;
	}
	public String getPHONE_NUMBER() {
		return PHONE_NUMBER;
	}
	public void setPHONE_NUMBER(String pHONE_NUMBER) {
		PHONE_NUMBER = pHONE_NUMBER;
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
	public String getADD_TIME() {
		return ADD_TIME;
	}
	public void setADD_TIME(String aDD_TIME) {
		ADD_TIME = aDD_TIME;
	}
	
	
}

/*
 * Serializable record of one order line: identifiers, names, codes, times and remarks are held as
 * strings, ORDERLINE_AMOUNT as a float and ORDERLINE_GIVEINTEGRAL as an int. Accessors copy values
 * in and out unchanged, with no parsing or validation. Time fields such as ORDERLINE_CREATETIME
 * and ORDERLINE_COMPLETETIME therefore keep whatever text form they were set with. The
 * isOpenDetail flag is independent of the order data, starts false, and is exposed as the JavaBean
 * property openDetail. No serialVersionUID is declared, so the serialized version id follows the
 * current field list.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaOrderBean implements Serializable{
	/**
	 * ID is kept as a String here, unlike the int ID in AvailableBean. Comparing two IDs therefore
	 * needs equals rather than ==.
	 */
	private String ID;
	private String ORDERLINE_NO;
	private String ORDERLINE_NAME;
	private String REALNAME;
	private String MOBILE;
	private String ORDERLINE_CONSUMERSTYLE;
	/**
	 * A float keeps only about seven significant digits in binary. For example, 0.1f is held as
	 * 0.100000001490116..., so exact decimal cents are not guaranteed and repeated sums can drift.
	 */
	private float ORDERLINE_AMOUNT;
	private String ORDERLINE_VERIFYSTYLE;
	private String ORDERLINE_COMPLETETIME;
	private String ORDERLINE_REVOKESTATE;
	private String ORDERLINE_REMARKS;
	/**
	 * This is a primitive int, so it reads 0 when never set, the same as an explicit zero.
	 */
	private int ORDERLINE_GIVEINTEGRAL;
	private String MERCHANT_CODE;
	private String MEMBER_CODE;
	private String SINGLELINEVOUCHER;
	private String ORDERLINE_CREATETIME;
	private String MEMBER_CELL;
	private String MENBERD_NAME;
	private boolean isOpenDetail = false;
	
	
	public boolean isOpenDetail() {
		return isOpenDetail;
	}
	public void setOpenDetail(boolean isOpenDetail) {
		// this. is required because the parameter shadows the field. Without it the flag would
		// stay false forever.
		this.isOpenDetail = isOpenDetail;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getORDERLINE_NO() {
		return ORDERLINE_NO;
	}
	public void setORDERLINE_NO(String oRDERLINE_NO) {
		ORDERLINE_NO = oRDERLINE_NO;
	}
	public String getORDERLINE_NAME() {
		return ORDERLINE_NAME;
	}
	public void setORDERLINE_NAME(String oRDERLINE_NAME) {
		ORDERLINE_NAME = oRDERLINE_NAME;
	}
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
	public String getORDERLINE_CONSUMERSTYLE() {
		return ORDERLINE_CONSUMERSTYLE;
	}
	public void setORDERLINE_CONSUMERSTYLE(String oRDERLINE_CONSUMERSTYLE) {
		ORDERLINE_CONSUMERSTYLE = oRDERLINE_CONSUMERSTYLE;
	}
	public float getORDERLINE_AMOUNT() {
		return ORDERLINE_AMOUNT;
	}
	public void setORDERLINE_AMOUNT(float oRDERLINE_AMOUNT) {
		ORDERLINE_AMOUNT = oRDERLINE_AMOUNT;
	}
	public String getORDERLINE_VERIFYSTYLE() {
		return ORDERLINE_VERIFYSTYLE;
	}
	public void setORDERLINE_VERIFYSTYLE(String oRDERLINE_VERIFYSTYLE) {
		ORDERLINE_VERIFYSTYLE = oRDERLINE_VERIFYSTYLE;
	}
	public String getORDERLINE_COMPLETETIME() {
		return ORDERLINE_COMPLETETIME;
	}
	public void setORDERLINE_COMPLETETIME(String oRDERLINE_COMPLETETIME) {
		ORDERLINE_COMPLETETIME = oRDERLINE_COMPLETETIME;
	}
	public String getORDERLINE_REVOKESTATE() {
		return ORDERLINE_REVOKESTATE;
	}
	public void setORDERLINE_REVOKESTATE(String oRDERLINE_REVOKESTATE) {
		ORDERLINE_REVOKESTATE = oRDERLINE_REVOKESTATE;
	}
	public String getORDERLINE_REMARKS() {
		return ORDERLINE_REMARKS;
	}
	public void setORDERLINE_REMARKS(String oRDERLINE_REMARKS) {
		ORDERLINE_REMARKS = oRDERLINE_REMARKS;
	}
	public int getORDERLINE_GIVEINTEGRAL() {
		return ORDERLINE_GIVEINTEGRAL;
	}
	public void setORDERLINE_GIVEINTEGRAL(int oRDERLINE_GIVEINTEGRAL) {
		ORDERLINE_GIVEINTEGRAL = oRDERLINE_GIVEINTEGRAL;
	}
	public String getMERCHANT_CODE() {
		return MERCHANT_CODE;
	}
	public void setMERCHANT_CODE(String mERCHANT_CODE) {
		MERCHANT_CODE = mERCHANT_CODE;
	}
	public String getMEMBER_CODE() {
		return MEMBER_CODE;
	}
	public void setMEMBER_CODE(String mEMBER_CODE) {
		MEMBER_CODE = mEMBER_CODE;
	}
	public String getSINGLELINEVOUCHER() {
		return SINGLELINEVOUCHER;
	}
	public void setSINGLELINEVOUCHER(String sINGLELINEVOUCHER) {
		SINGLELINEVOUCHER = sINGLELINEVOUCHER;
	}
	public String getORDERLINE_CREATETIME() {
		return ORDERLINE_CREATETIME;
	}
	public void setORDERLINE_CREATETIME(String oRDERLINE_CREATETIME) {
		ORDERLINE_CREATETIME = oRDERLINE_CREATETIME;
	}
	public String getMEMBER_CELL() {
		return MEMBER_CELL;
	}
	public void setMEMBER_CELL(String mEMBER_CELL) {
		MEMBER_CELL = mEMBER_CELL;
	}
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}
	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
	}
}

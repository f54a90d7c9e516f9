/*
 * Describes one withdrawal request as plain properties, with no validation. The operation type is
 * stored as a float but read back as an int. The two audit states are ints and default to 0 when
 * unset.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 提现
 */
public class WithDrawBean implements Serializable
{
	/**
	 * The fixed value keeps serialized instances compatible after field edits, as long as the
	 * value is not changed.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;// id
	private String AREA;// 区域ID
	private String MERCHANTID;// 商家id
	private String REALNAME;// 真实姓名
	private String MOBILE;// 联系电话
	/**
	 * The amount is returned exactly as stored, with no rounding or truncation.
	 */
	private float AMOUNT ;// 提现金额
	private String SUBMISSIONTIME;// 申请时间
	private String STATETEXT;// 审核状态文本值

	/**
	 * This is stored as a float because the setter takes a float, but the getter casts it to int.
	 * A value of 2.0 reads as 2, and 2.7 also reads as 2.
	 */
	private float OPERATIONTTYPE ;// 操作类型
	/**
	 * AREAAUDITSTATE and STATE are separate ints, and nothing here keeps STATETEXT consistent with
	 * either of them.
	 */
	private int  AREAAUDITSTATE ;// 区域审核状态
	private int  STATE ;// 审核状态

	public int getOPERATIONTTYPE() {
		return  (int)OPERATIONTTYPE;
	}

	public void setOPERATIONTTYPE(float OPERATIONTTYPE) {
		this.OPERATIONTTYPE = OPERATIONTTYPE;
	}


	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public void setMERCHANTID(String MERCHANTID) {
		this.MERCHANTID = MERCHANTID;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String REALNAME) {
		this.REALNAME = REALNAME;
	}

	public float getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(float AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public String getSUBMISSIONTIME() {
		return SUBMISSIONTIME;
	}

	public void setSUBMISSIONTIME(String SUBMISSIONTIME) {
		this.SUBMISSIONTIME = SUBMISSIONTIME;
	}

	public String getSTATETEXT() {
		return STATETEXT;
	}

	public void setSTATETEXT(String STATETEXT) {
		this.STATETEXT = STATETEXT;
	}

	public int getAREAAUDITSTATE() {
		return AREAAUDITSTATE;
	}

	public void setAREAAUDITSTATE(int AREAAUDITSTATE) {
		this.AREAAUDITSTATE = AREAAUDITSTATE;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int STATE) {
		this.STATE = STATE;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}

	public String getAREA() {
		return AREA;
	}

	public void setAREA(String AREA) {
		this.AREA = AREA;
	}
}

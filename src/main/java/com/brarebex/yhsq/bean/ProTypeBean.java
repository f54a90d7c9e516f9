/*
 * Holds one category record as private fields named in upper case, each exposed by a getter and
 * setter that store and return the value unchanged. It implements Serializable without a
 * serialVersionUID, so changing its members changes the computed stream id and stops older
 * serialized instances from loading.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProTypeBean implements Serializable {

	/**
	 * ID, LEVELS, ORDERID and ISRECOMMEND are int and default to 0, while the string fields
	 * default to null, so only the string fields can show that a value was never set.
	 */
	private int ID;
	private String CTG_NUMBER;
	private String CTG_NAME;
	private String PARENTNUMBER;
	private int LEVELS;
	private String PLATFORMTYPE;
	private String ENABLE;
	/**
	 * ORDERID is numeric, so sorting on it compares values (9 before 10), whereas string fields
	 * such as CREATETIME compare character by character.
	 */
	private int ORDERID;
	private String CREATETIME;
	private String CREATEID;
	private String REVISEID;
	private String REVISETIME;
	private String ISVALID;
	/**
	 * ISVALID, ISVALID1 and ISVALID2 are separate strings with no link between them in this class,
	 * and setting one leaves the others untouched.
	 */
	private String ISVALID1;
	private String ISVALID2;
	private String ICOPATH;
	private int ISRECOMMEND;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCTG_NUMBER() {
		return CTG_NUMBER;
	}
	public void setCTG_NUMBER(String cTG_NUMBER) {
		CTG_NUMBER = cTG_NUMBER;
	}
	public String getCTG_NAME() {
		return CTG_NAME;
	}
	public void setCTG_NAME(String cTG_NAME) {
		CTG_NAME = cTG_NAME;
	}
	public String getPARENTNUMBER() {
		return PARENTNUMBER;
	}
	public void setPARENTNUMBER(String pARENTNUMBER) {
		PARENTNUMBER = pARENTNUMBER;
	}
	public int getLEVELS() {
		return LEVELS;
	}
	public void setLEVELS(int lEVELS) {
		LEVELS = lEVELS;
	}
	public String getPLATFORMTYPE() {
		return PLATFORMTYPE;
	}
	public void setPLATFORMTYPE(String pLATFORMTYPE) {
		PLATFORMTYPE = pLATFORMTYPE;
	}
	public String getENABLE() {
		return ENABLE;
	}
	public void setENABLE(String eNABLE) {
		ENABLE = eNABLE;
	}
	public int getORDERID() {
		return ORDERID;
	}
	public void setORDERID(int oRDERID) {
		ORDERID = oRDERID;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getCREATEID() {
		return CREATEID;
	}
	public void setCREATEID(String cREATEID) {
		CREATEID = cREATEID;
	}
	public String getREVISEID() {
		return REVISEID;
	}
	public void setREVISEID(String rEVISEID) {
		REVISEID = rEVISEID;
	}
	public String getREVISETIME() {
		return REVISETIME;
	}
	public void setREVISETIME(String rEVISETIME) {
		REVISETIME = rEVISETIME;
	}
	public String getISVALID() {
		return ISVALID;
	}
	public void setISVALID(String iSVALID) {
		ISVALID = iSVALID;
	}
	public String getISVALID1() {
		return ISVALID1;
	}
	public void setISVALID1(String iSVALID1) {
		ISVALID1 = iSVALID1;
	}
	public String getISVALID2() {
		return ISVALID2;
	}
	public void setISVALID2(String iSVALID2) {
		ISVALID2 = iSVALID2;
	}
	public String getICOPATH() {
		return ICOPATH;
	}
	public void setICOPATH(String iCOPATH) {
		ICOPATH = iCOPATH;
	}
	public int getISRECOMMEND() {
		return ISRECOMMEND;
	}
	public void setISRECOMMEND(int iSRECOMMEND) {
		ISRECOMMEND = iSRECOMMEND;
	}
	
	
}

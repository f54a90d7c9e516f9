/*
 * Holds one record as ten String properties: IDs for a commodity, a line shop, a business and a
 * member, a creation time, and the shop's logo picture, name, cell and address. Each field has a
 * plain getter and setter with no checks or conversion. Any field not set stays null, and times or
 * numbers arrive as unparsed text.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and serialized copies made before the change will no longer
 * deserialize.
 */
public class CollectBean implements Serializable{
	private String ID;
	private String COMMODITYID;
	private String LINESHOP_ID;
	private String BUSINESSID;
	private String MEMBERID;
	private String CREATETIME;
	private String LINESHOP_LOGOPIC;
	private String LINESHOP_NAME;
	private String LINESHOP_CELL;
	private String LINESHOP_ADDRESS;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCOMMODITYID() {
		return COMMODITYID;
	}
	public void setCOMMODITYID(String cOMMODITYID) {
		COMMODITYID = cOMMODITYID;
	}
	public String getLINESHOP_ID() {
		return LINESHOP_ID;
	}
	public void setLINESHOP_ID(String lINESHOP_ID) {
		LINESHOP_ID = lINESHOP_ID;
	}
	public String getBUSINESSID() {
		return BUSINESSID;
	}
	public void setBUSINESSID(String bUSINESSID) {
		BUSINESSID = bUSINESSID;
	}
	public String getMEMBERID() {
		return MEMBERID;
	}
	public void setMEMBERID(String mEMBERID) {
		MEMBERID = mEMBERID;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getLINESHOP_LOGOPIC() {
		return LINESHOP_LOGOPIC;
	}
	public void setLINESHOP_LOGOPIC(String lINESHOP_LOGOPIC) {
		LINESHOP_LOGOPIC = lINESHOP_LOGOPIC;
	}
	public String getLINESHOP_NAME() {
		return LINESHOP_NAME;
	}
	public void setLINESHOP_NAME(String lINESHOP_NAME) {
		LINESHOP_NAME = lINESHOP_NAME;
	}
	public String getLINESHOP_CELL() {
		return LINESHOP_CELL;
	}
	public void setLINESHOP_CELL(String lINESHOP_CELL) {
		LINESHOP_CELL = lINESHOP_CELL;
	}
	public String getLINESHOP_ADDRESS() {
		return LINESHOP_ADDRESS;
	}
	public void setLINESHOP_ADDRESS(String lINESHOP_ADDRESS) {
		LINESHOP_ADDRESS = lINESHOP_ADDRESS;
	}
	
	
}

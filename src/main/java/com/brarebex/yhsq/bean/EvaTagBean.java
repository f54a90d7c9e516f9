/*
 * Represents a tag with its ID, TAGID, name, category name and number, add time and an int
 * TOTALCOUNT. It also has a selection flag for the caller to toggle, and its accessors pass values
 * through unchanged.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class EvaTagBean implements Serializable {
	private String TAGID;
	private String TAGNAME;
	private String CTG_NAME;
	private String ID;
	private String ADDTIME;
	private String CTG_NUMBER;
	private int  TOTALCOUNT;
	
	
	
	public int getTOTALCOUNT() {
		return TOTALCOUNT;
	}

	public void setTOTALCOUNT(int tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}

	/**
	 * The field is named isSelected, but it is exposed through isSelected() and setSelected(), so
	 * JavaBeans sees the property as selected. It starts false, and only setSelected changes it.
	 */
	private boolean isSelected = false;
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTAGID() {
		return TAGID;
	}

	public void setTAGID(String tAGID) {
		TAGID = tAGID;
	}

	public String getTAGNAME() {
		return TAGNAME;
	}

	public void setTAGNAME(String tAGNAME) {
		TAGNAME = tAGNAME;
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

	public String getADDTIME() {
		return ADDTIME;
	}

	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}

}

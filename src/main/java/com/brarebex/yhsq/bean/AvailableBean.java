/*
 * Serializable record with an int ID, three string fields and a float point value whose getter
 * returns it cut to two decimals.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AvailableBean implements Serializable{
	private int ID;
	private String ORDERSTORE;
	private float MENBERDINTEGRALPOINT;
	private String CREATETIMESTR;
	private String STATE;
    
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getORDERSTORE() {
		return ORDERSTORE;
	}
	public void setORDERSTORE(String oRDERSTORE) {
		ORDERSTORE = oRDERSTORE;
	}
	// truncated to two decimal places
	public float getMENBERDINTEGRALPOINT() {
		// Multiply by 100, cast to int (dropping the fraction toward zero), then divide by 100f.
		// For example, 3.789f becomes 378.9, then 378, then 3.78, and -1.236f gives -1.23. The
		// stored field is left unchanged.
		return ((int)(MENBERDINTEGRALPOINT*100))/100f;
	}
	public void setMENBERDINTEGRALPOINT(float mENBERDINTEGRALPOINT) {
		MENBERDINTEGRALPOINT = mENBERDINTEGRALPOINT;
	}
	public String getCREATETIMESTR() {
		return CREATETIMESTR;
	}
	public void setCREATETIMESTR(String cREATETIMESTR) {
		CREATETIMESTR = cREATETIMESTR;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	
}

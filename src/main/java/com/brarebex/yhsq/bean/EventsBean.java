/*
 * Holds one event listing with shop, area, business, contact, date, order, path and distance
 * fields, mostly as Strings, plus three ints: LINESHOP_ID, ID and NUM. The fields are declared in
 * three groups interleaved with their accessors, but every accessor only stores or returns its
 * field.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class EventsBean implements Serializable{
	private String DSSUM;
	/**
	 * LINESHOP_ID is an int here, while CollectBean keeps LINESHOP_ID as a String. Moving a value
	 * between them needs a conversion such as Integer.parseInt, which throws on non-numeric text.
	 */
	private int LINESHOP_ID;
	public int getLINESHOP_ID() {
		return LINESHOP_ID;
	}
	public void setLINESHOP_ID(int lINESHOP_ID) {
		LINESHOP_ID = lINESHOP_ID;
	}
	private String ACTIVITIES;
	private String BUSINESSNUMBER;
	private String AREANUMBER;
	private String CONTACTINFORMATION;
	private String CREATETIME;
	private String DEADLINE;
	private String ORDERID;
	/**
	 * ISVALID is a String rather than a boolean, so whatever text the caller supplies comes back
	 * unchanged and must be interpreted by the caller.
	 */
	private String ISVALID;
	private String PATH;
	private String LINESHOP_NAME;
	private String AREA_NAME;
	/**
	 * DISTANCE and LINESHOP_LATITUDE are Strings, so numeric comparison or sorting needs parsing
	 * first. Compared as text, "10" sorts before "9".
	 */
	private String DISTANCE;
	private String CT_NAME;
	/**
	 * CT_NMAE is a separate property from CT_NAME above. Setting one leaves the other unchanged,
	 * so callers must read the one their data fills.
	 */
	private String CT_NMAE;
	private String BUSSNAME;
	public String getBUSSNAME() {
		return BUSSNAME;
	}
	public void setBUSSNAME(String bUSSNAME) {
		BUSSNAME = bUSSNAME;
	}
	public String getDSSUM() {
		return DSSUM;
	}
	public void setDSSUM(String dSSUM) {
		DSSUM = dSSUM;
	}
	public String getCT_NMAE() {
		return CT_NMAE;
	}
	public void setCT_NMAE(String cT_NMAE) {
		CT_NMAE = cT_NMAE;
	}
	public String getACTIVITIES() {
		return ACTIVITIES;
	}
	public void setACTIVITIES(String aCTIVITIES) {
		ACTIVITIES = aCTIVITIES;
	}
	public String getBUSINESSNUMBER() {
		return BUSINESSNUMBER;
	}
	public void setBUSINESSNUMBER(String bUSINESSNUMBER) {
		BUSINESSNUMBER = bUSINESSNUMBER;
	}
	public String getAREANUMBER() {
		return AREANUMBER;
	}
	public void setAREANUMBER(String aREANUMBER) {
		AREANUMBER = aREANUMBER;
	}
	public String getCONTACTINFORMATION() {
		return CONTACTINFORMATION;
	}
	public void setCONTACTINFORMATION(String cONTACTINFORMATION) {
		CONTACTINFORMATION = cONTACTINFORMATION;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getDEADLINE() {
		return DEADLINE;
	}
	public void setDEADLINE(String dEADLINE) {
		DEADLINE = dEADLINE;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getISVALID() {
		return ISVALID;
	}
	public void setISVALID(String iSVALID) {
		ISVALID = iSVALID;
	}
	public String getPATH() {
		return PATH;
	}
	public void setPATH(String pATH) {
		PATH = pATH;
	}
	public String getLINESHOP_NAME() {
		return LINESHOP_NAME;
	}
	public void setLINESHOP_NAME(String lINESHOP_NAME) {
		LINESHOP_NAME = lINESHOP_NAME;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	public String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
	public String getCT_NAME() {
		return CT_NAME;
	}
	public void setCT_NAME(String cT_NAME) {
		CT_NAME = cT_NAME;
	}
	/**
	 * ID and NUM are ints that default to 0, so an event whose ID was never set cannot be told
	 * apart from one with ID 0.
	 */
	private int ID;
	private int NUM;
	private String THEME;
	private String ADDERS;
	private String LINESHOP_LATITUDE;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getNUM() {
		return NUM;
	}
	public void setNUM(int nUM) {
		NUM = nUM;
	}
	public String getTHEME() {
		return THEME;
	}
	public void setTHEME(String tHEME) {
		THEME = tHEME;
	}
	public String getADDERS() {
		return ADDERS;
	}
	public void setADDERS(String aDDERS) {
		ADDERS = aDDERS;
	}
	public String getLINESHOP_LATITUDE() {
		return LINESHOP_LATITUDE;
	}
	public void setLINESHOP_LATITUDE(String lINESHOP_LATITUDE) {
		LINESHOP_LATITUDE = lINESHOP_LATITUDE;
	}

}

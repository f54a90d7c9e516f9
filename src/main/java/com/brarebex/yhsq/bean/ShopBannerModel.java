/*
 * Holds one banner entry as eleven string fields, each stored and returned unchanged by its getter
 * and setter. No serialVersionUID is declared, so changes to the fields change the computed one
 * and stop older serialized copies from loading.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ShopBannerModel implements Serializable {

	private String ID;
	private String LINESHOP_ID;
	private String MERCHANTID;
	private String NAME;
	private String PICURL;
	private String TARGETURL;
	private String TARGET;
	private String BANNERDESC;
	/**
	 * CREATETIME is stored unparsed, so any date format is left to the caller.
	 */
	private String CREATETIME;
	/**
	 * ORDERINDEX is text, so ordering by it directly is lexicographic and "10" sorts before "9".
	 * Parse it to a number first when a numeric order is needed.
	 */
	private String ORDERINDEX;
	private String TYPE;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLINESHOP_ID() {
		return LINESHOP_ID;
	}
	public void setLINESHOP_ID(String lINESHOP_ID) {
		LINESHOP_ID = lINESHOP_ID;
	}
	public String getMERCHANTID() {
		return MERCHANTID;
	}
	public void setMERCHANTID(String mERCHANTID) {
		MERCHANTID = mERCHANTID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getPICURL() {
		return PICURL;
	}
	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}
	public String getTARGETURL() {
		return TARGETURL;
	}
	public void setTARGETURL(String tARGETURL) {
		TARGETURL = tARGETURL;
	}
	public String getTARGET() {
		return TARGET;
	}
	public void setTARGET(String tARGET) {
		TARGET = tARGET;
	}
	public String getBANNERDESC() {
		return BANNERDESC;
	}
	public void setBANNERDESC(String bANNERDESC) {
		BANNERDESC = bANNERDESC;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getORDERINDEX() {
		return ORDERINDEX;
	}
	public void setORDERINDEX(String oRDERINDEX) {
		ORDERINDEX = oRDERINDEX;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	
	
	
}

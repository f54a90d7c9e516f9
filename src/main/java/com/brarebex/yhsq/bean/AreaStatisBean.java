/*
 * Serializable per-area count record: an area code and name, plus user and business counts, each
 * split into valid, invalid and total as separate ints.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaStatisBean implements Serializable{
	private String AREA;
	private String AREANAME;
	private int USERVALIDCOUNT;//有效用户
	private int USERINVALIDCOUNT;//无效用户
	/**
	 * USERCOUNT is stored on its own and is not computed from the valid and invalid counts.
	 * Nothing keeps it equal to their sum: setting 3 valid and 2 invalid leaves USERCOUNT at 0
	 * until it is set.
	 */
	private int USERCOUNT;
	private int BUSINESSVALIDCOUNT;//有效商家
	private int BUSINESSINVALIDCOUNT;//无效商家
	/**
	 * Like USERCOUNT, this total is independent of the two business counts above and defaults to
	 * 0.
	 */
	private int BUSINESSCOUNT;
	
	public String getAREA() {
		return AREA;
	}
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getAREANAME() {
		return AREANAME;
	}
	public void setAREANAME(String aREANAME) {
		AREANAME = aREANAME;
	}
	public int getUSERVALIDCOUNT() {
		return USERVALIDCOUNT;
	}
	public void setUSERVALIDCOUNT(int uSERVALIDCOUNT) {
		USERVALIDCOUNT = uSERVALIDCOUNT;
	}
	public int getUSERINVALIDCOUNT() {
		return USERINVALIDCOUNT;
	}
	public void setUSERINVALIDCOUNT(int uSERINVALIDCOUNT) {
		USERINVALIDCOUNT = uSERINVALIDCOUNT;
	}
	public int getUSERCOUNT() {
		return USERCOUNT;
	}
	public void setUSERCOUNT(int uSERCOUNT) {
		USERCOUNT = uSERCOUNT;
	}
	public int getBUSINESSVALIDCOUNT() {
		return BUSINESSVALIDCOUNT;
	}
	public void setBUSINESSVALIDCOUNT(int bUSINESSVALIDCOUNT) {
		BUSINESSVALIDCOUNT = bUSINESSVALIDCOUNT;
	}
	public int getBUSINESSINVALIDCOUNT() {
		return BUSINESSINVALIDCOUNT;
	}
	public void setBUSINESSINVALIDCOUNT(int bUSINESSINVALIDCOUNT) {
		BUSINESSINVALIDCOUNT = bUSINESSINVALIDCOUNT;
	}
	public int getBUSINESSCOUNT() {
		return BUSINESSCOUNT;
	}
	public void setBUSINESSCOUNT(int bUSINESSCOUNT) {
		BUSINESSCOUNT = bUSINESSCOUNT;
	}
	
}

/*
 * Holds three invitation counts as ints that are set and read independently. TOTALCOUNT is not
 * computed from MEMBERCOUNT and BUSINESSCOUNT, so nothing here keeps the three consistent.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class InviteBean implements Serializable
{
	private int TOTALCOUNT;	//已邀请人数
	private int MEMBERCOUNT;	//已邀请会员
	private int BUSINESSCOUNT;	//已邀请商
	
	public int getTOTALCOUNT() {
		return TOTALCOUNT;
	}
	public void setTOTALCOUNT(int tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}
	public int getMEMBERCOUNT() {
		return MEMBERCOUNT;
	}
	public void setMEMBERCOUNT(int mEMBERCOUNT) {
		MEMBERCOUNT = mEMBERCOUNT;
	}
	public int getBUSINESSCOUNT() {
		return BUSINESSCOUNT;
	}
	public void setBUSINESSCOUNT(int bUSINESSCOUNT) {
		BUSINESSCOUNT = bUSINESSCOUNT;
	}
	
}

/*
 * Holds three voucher counts as floats that are returned without rounding. TOTALCOUNT is stored,
 * not summed from VALIDCOUNT and INVALIDCOUNT, so nothing here keeps the three in agreement.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 我的积分-消费券
 *
 */
public class MemberSumBean implements Serializable
{
	private float VALIDCOUNT;	//可使用的消费券
	private float INVALIDCOUNT;	//不可使用的消费券
	private float TOTALCOUNT;	//消费券总数
	
	public float getVALIDCOUNT() {
		return VALIDCOUNT;
	}
	public void setVALIDCOUNT(float vALIDCOUNT) {
		VALIDCOUNT = vALIDCOUNT;
	}
	public float getINVALIDCOUNT() {
		return INVALIDCOUNT;
	}
	public void setINVALIDCOUNT(float iNVALIDCOUNT) {
		INVALIDCOUNT = iNVALIDCOUNT;
	}
	public float getTOTALCOUNT() {
		return TOTALCOUNT;
	}
	public void setTOTALCOUNT(float tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}
	
	
}

/*
 * Holds one referral relation as five strings with direct getters and setters and no logic.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable {
	private String MEMBER_CELL;//	推广人手机
	private String PROPORTION;//	拥有商圈
	private String LOGINNAME;//	推荐人手机
	private String MENBERD_NAME;//	会员名称
	/**
	 * The identity codes are kept as text, so checks must compare strings such as "1", and a null
	 * or unlisted value matches none of them.
	 */
	private String ISHOST;//	商户身份：0—普通商户，1—交互商户，2—推广商
	
	public String getMEMBER_CELL() {
		return MEMBER_CELL;
	}
	public void setMEMBER_CELL(String mEMBER_CELL) {
		MEMBER_CELL = mEMBER_CELL;
	}
	public String getPROPORTION() {
		return PROPORTION;
	}
	public void setPROPORTION(String pROPORTION) {
		PROPORTION = pROPORTION;
	}
	public String getLOGINNAME() {
		return LOGINNAME;
	}
	public void setLOGINNAME(String lOGINNAME) {
		LOGINNAME = lOGINNAME;
	}
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}
	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
	}
	public String getISHOST() {
		return ISHOST;
	}
	public void setISHOST(String iSHOST) {
		ISHOST = iSHOST;
	}
	
    
    
}

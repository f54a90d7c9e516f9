/*
 * Carries one evaluation: member name and head image, a float SERVICEVALUE, creation time,
 * content, an IMGLIST string and reply content. Each getter returns its field exactly as it was
 * set, with no parsing.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class EvaluateBean implements Serializable {

	/**
	 * 评论实体类
	 */
	
	private String MENBERD_HEADIMAGE;
	private String MENBERD_NAME;
	/**
	 * SERVICEVALUE has no range check, so it is stored on whatever scale the caller uses, and it
	 * reads 0 when unset.
	 */
	private float SERVICEVALUE;
	private String CREATETIME;
	private String CONTENT;
	/**
	 * IMGLIST holds a single String rather than a list, so this class does no splitting into
	 * separate images.
	 */
	private String IMGLIST;
	private String REPLYCONTENT;
	
	
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}

	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
	}

	public String getMENBERD_HEADIMAGE() {
		return MENBERD_HEADIMAGE;
	}

	public void setMENBERD_HEADIMAGE(String mENBERD_HEADIMAGE) {
		MENBERD_HEADIMAGE = mENBERD_HEADIMAGE;
	}

	public float getSERVICEVALUE() {
		return SERVICEVALUE;
	}

	public void setSERVICEVALUE(float sERVICEVALUE) {
		SERVICEVALUE = sERVICEVALUE;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getIMGLIST() {
		return IMGLIST;
	}

	public void setIMGLIST(String iMGLIST) {
		IMGLIST = iMGLIST;
	}

	public String getREPLYCONTENT() {
		return REPLYCONTENT;
	}

	public void setREPLYCONTENT(String rEPLYCONTENT) {
		REPLYCONTENT = rEPLYCONTENT;
	}
	
}

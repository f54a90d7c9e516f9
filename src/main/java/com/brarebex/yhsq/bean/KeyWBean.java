/*
 * Pairs a keyword with a link value. Both are Strings that pass through unchanged and stay null
 * until set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 关键词
 *
 */
public class KeyWBean implements Serializable{
	
	private String KEYWORD;
	private String LINKURL;
	
	
	public String getKEYWORD() {
		return KEYWORD;
	}
	public void setKEYWORD(String kEYWORD) {
		KEYWORD = kEYWORD;
	}
	public String getLINKURL() {
		return LINKURL;
	}
	public void setLINKURL(String lINKURL) {
		LINKURL = lINKURL;
	}
		
}

/*
 * Carries one invited user's avatar address, nickname and registration time, all kept as strings.
 * Serializable, so lists of it can go into Intent extras.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 邀请的用户
 */
public class InvitationBean implements Serializable {

	private String HEADIMGURL; //头像
	private String NICKNAME; //昵称
	/**
	 * Kept as text; no date parsing is done in this class.
	 */
	private String CREATETIME; //注册时间

	public String getHEADIMGURL() {
		return HEADIMGURL;
	}
	public void setHEADIMGURL(String hEADIMGURL) {
		HEADIMGURL = hEADIMGURL;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
}

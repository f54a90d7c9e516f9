/*
 * Serializable entry of a pushed-message list: title, content, link, creation time, read and
 * review states, type code, a count and a sender figure, with getters and setters only.
 */
package com.base.bean;

import java.io.Serializable;

/**
 * 消息列表
 *
 */
public class MsgBean  implements Serializable{
	private int ID;//消息推送列表ID
	private String TITLE;// 标题  ,
	private String CONTENT;// 内容详情 ,
	private String URLPATH;// URL ,
	private String CREATETIME;// 创建时间 ,
	/**
	 * ISREAD and STATUS are int codes, and an unset int is 0, so a new instance reads as unread
	 * and not reviewed.
	 */
	private int ISREAD;// 是否已读(0 未读1已读),
	private String MESSAGETYPE;// 消息类型 (MESSAGETYPE)10  系统通知,
	private int STATUS;// 审核状态 0未审核  1 审核通过2未通过,
	private int COUNT;
	/**
	 * Holds a count as a String, so arithmetic needs Integer.parseInt first, which throws
	 * NumberFormatException on non-numeric text.
	 */
	private String SENDERNO;// 发送条数 ,
	
	
	public String getSENDERNO() {
		return SENDERNO;
	}

	public void setSENDERNO(String sENDERNO) {
		SENDERNO = sENDERNO;
	}

	public int getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(int cOUNT) {
		COUNT = cOUNT;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

	public String getMESSAGETYPE() {
		return MESSAGETYPE;
	}

	public void setMESSAGETYPE(String mESSAGETYPE) {
		MESSAGETYPE = mESSAGETYPE;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getURLPATH() {
		return URLPATH;
	}

	public void setURLPATH(String uRLPATH) {
		URLPATH = uRLPATH;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public int getISREAD() {
		return ISREAD;
	}

	public void setISREAD(int iSREAD) {
		ISREAD = iSREAD;
	}

}

/*
 * Extends AreaBean with per-area counts, a checked flag, an all flag and a list of AreaMerBean
 * entries, overriding the checked accessors so they use this class's own field.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.AreaBean;

import java.util.ArrayList;

public class PushAreaBean extends AreaBean{
	private int BUSINESSCOUNT;
	private boolean checked = false;
	/**
	 * Nothing in this class keeps SELECTCOUNT, BUSINESSCOUNT, isAll or merBeans in step, so
	 * callers must update them together.
	 */
	private int SELECTCOUNT;
	
	public int getBUSINESSCOUNT() {
		return BUSINESSCOUNT;
	}

	public void setBUSINESSCOUNT(int bUSINESSCOUNT) {
		BUSINESSCOUNT = bUSINESSCOUNT;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * Writes the same field as setChecked but does so directly, so an override of setChecked in a
	 * subclass is bypassed when this method is used.
	 */
	public void updateChecked(boolean checked) {
		this.checked = checked;
	}

	private ArrayList<AreaMerBean> merBeans;// 局部商户

	public ArrayList<AreaMerBean> getMerBeans() {
		return merBeans;
	}

	public void setMerBeans(ArrayList<AreaMerBean> merBeans) {
		this.merBeans = merBeans;
	}

	public int getSELECTCOUNT() {
		return SELECTCOUNT;
	}

	public void setSELECTCOUNT(int sELECTCOUNT) {
		SELECTCOUNT = sELECTCOUNT;
	}

	private boolean isAll = false;

	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}
	
	
}

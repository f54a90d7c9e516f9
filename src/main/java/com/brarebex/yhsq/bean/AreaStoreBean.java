/*
 * Serializable store summary (LINESHOP_ID, name, add time) that can carry a nested AStoreDelBean
 * detail and an isOpenItem flag.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AreaStoreBean implements Serializable{
	private int LINESHOP_ID;
	private String LINESHOP_NAME;
	private String LINESHOP_ADDTIME;
	/**
	 * Null until setStoreDelBean is called. The getter then returns the very instance that was
	 * passed in.
	 */
	private AStoreDelBean storeDelBean;
	private boolean isOpenItem;
	
	
	public boolean isOpenItem() {
		return isOpenItem;
	}
	public void setOpenItem(boolean isOpenItem) {
		// this. is needed because the parameter shadows the field.
		this.isOpenItem = isOpenItem;
	}
	public AStoreDelBean getStoreDelBean() {
		return storeDelBean;
	}
	public void setStoreDelBean(AStoreDelBean storeDelBean) {
		this.storeDelBean = storeDelBean;
	}
	public int getLINESHOP_ID() {
		return LINESHOP_ID;
	}
	public void setLINESHOP_ID(int lINESHOP_ID) {
		LINESHOP_ID = lINESHOP_ID;
	}
	public String getLINESHOP_NAME() {
		return LINESHOP_NAME;
	}
	public void setLINESHOP_NAME(String lINESHOP_NAME) {
		LINESHOP_NAME = lINESHOP_NAME;
	}
	public String getLINESHOP_ADDTIME() {
		return LINESHOP_ADDTIME;
	}
	public void setLINESHOP_ADDTIME(String lINESHOP_ADDTIME) {
		LINESHOP_ADDTIME = lINESHOP_ADDTIME;
	}
	
	
}

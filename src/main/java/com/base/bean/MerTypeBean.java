/*
 * Serializable entry of a type dictionary: numeric id, code, English and Chinese names, parent id,
 * sort order and level, exposed only through getters and setters.
 */
package com.base.bean;

import java.io.Serializable;

public class MerTypeBean implements Serializable{
	private int ID;//编号
	private String zd_Number;//类型编号
	private String zdEnName;//类型名称(英文)
	private String zdChName;//类型名称(中文)
	/**
	 * parentId is a String while ID is an int, so linking a child to its parent needs a
	 * conversion, e.g. String.valueOf(parent.getID()).equals(child.getParentId()).
	 */
	private String parentId;//父类型id
	private int orderId;//排序号
	private int Levels;//层级 ;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getZd_Number() {
		return zd_Number;
	}
	public void setZd_Number(String zd_Number) {
		this.zd_Number = zd_Number;
	}
	public String getZdEnName() {
		return zdEnName;
	}
	public void setZdEnName(String zdEnName) {
		this.zdEnName = zdEnName;
	}
	public String getZdChName() {
		return zdChName;
	}
	public void setZdChName(String zdChName) {
		this.zdChName = zdChName;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getLevels() {
		return Levels;
	}
	public void setLevels(int levels) {
		Levels = levels;
	}
	
	
	
}

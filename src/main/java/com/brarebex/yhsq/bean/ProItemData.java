/*
 * Holds one item's values as plain private fields, each read and written only through its matching
 * getter and setter, with no validation, defaults or derived values. It implements Serializable
 * without a declared serialVersionUID, so the runtime computes one from the class shape. Adding,
 * removing or retyping a member changes that id and makes earlier serialized copies fail to
 * deserialize.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProItemData implements Serializable  {

	private String Name;
	/**
	 * Price and Count are primitives, so an instance that never had them set reports 0.0f and 0
	 * rather than null, and callers cannot tell an unset value from a real zero.
	 */
	private float Price;//多少元
	private int Count;//多少份
	private String Units;//份
	private String Remarks;//积分
	private String CataLogNumber;
	private String CataLogName;//商品名称
	private String ID;//商品ID
	private String GItemNumber;//商品类型编号
	/**
	 * Default Java serialization writes fields by name, so renaming any field here, including
	 * spellings such as BUSINESSID or pct_Number, breaks reading of previously serialized objects.
	 */
	private String BUSINESSID;
	private String pct_Number;//商品包编号
	private String ItemNumber;//商品编号
	private String orderId;
	private String creationId;
	private String creationTime;
	private String reviseId;
	private String reviseTime;
	/**
	 * isValid and the creation and revise fields are kept as strings with no parsing here, so any
	 * flag or time format they carry is left to the caller.
	 */
	private String isValid;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public float getPrice() {
		return Price;
	}
	public void setPrice(float price) {
		Price = price;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getUnits() {
		return Units;
	}
	public void setUnits(String units) {
		Units = units;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getCataLogNumber() {
		return CataLogNumber;
	}
	public void setCataLogNumber(String cataLogNumber) {
		CataLogNumber = cataLogNumber;
	}
	public String getCataLogName() {
		return CataLogName;
	}
	public void setCataLogName(String cataLogName) {
		CataLogName = cataLogName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getGItemNumber() {
		return GItemNumber;
	}
	public void setGItemNumber(String gItemNumber) {
		GItemNumber = gItemNumber;
	}
	public String getBUSINESSID() {
		return BUSINESSID;
	}
	public void setBUSINESSID(String bUSINESSID) {
		BUSINESSID = bUSINESSID;
	}
	public String getPct_Number() {
		return pct_Number;
	}
	public void setPct_Number(String pct_Number) {
		this.pct_Number = pct_Number;
	}
	public String getItemNumber() {
		return ItemNumber;
	}
	public void setItemNumber(String itemNumber) {
		ItemNumber = itemNumber;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getCreationId() {
		return creationId;
	}
	public void setCreationId(String creationId) {
		this.creationId = creationId;
	}
	public String getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	public String getReviseId() {
		return reviseId;
	}
	public void setReviseId(String reviseId) {
		this.reviseId = reviseId;
	}
	public String getReviseTime() {
		return reviseTime;
	}
	public void setReviseTime(String reviseTime) {
		this.reviseTime = reviseTime;
	}
	public String getIsValid() {
		return isValid;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	
}

/*
 * Plain model of one product category, holding codes, names, level, Y/N flags, audit fields and a
 * selection flag; unlike the neighbouring beans it is not Serializable. Categories form two
 * levels: a second-level item's parentNumber holds a first-level item's ctg_Number.
 */
package com.base.bean;

/**  
 * 商品各品种实体对象  
*/
public class CategoriesModel {

	private String ID; // ID,
	private String IcoPath; // 图标,
	private String ctg_Number; // 各品种编码 不允许重复,
	private String ctg_Name; // 各品种名称 不允许重复,
	private String parentNumber; // 父级品种编码,
	private int levels; // 层级（0是一级品种，1是二级品种）,
	private String platformType; // 平台类型 10：商家+APP,
	/**
	 * These flags are strings, so tests compare text, as in "Y".equals(getEnable()).
	 */
	private String ISRECOMMEND; // 是否推荐（Y推荐,N不推荐）,
	private String enable; // 启用状态（Y启用,N停用）,
	private String ISVALID1; // 是否有效（Y,N）,
	private String ISVALID2; // 是否有效（Y,N）,
	/**
	 * A String, so sorting on it is textual: "10" sorts before "9" unless it is parsed to a number
	 * first.
	 */
	private String orderId; // 排序号,
	private String creationId; // 创建人,
	private String creationTime; // 创建时间,
	private String reviseId; // 修改人,
	private String reviseTime; // 修改时间,
	/**
	 * Reads opposite to the other flags: Y means not deleted.
	 */
	private String isValid; // 是否删除（Y 否，N是）,
	/**
	 * Has no counterpart among the record fields; it defaults to false and changes only through
	 * setChecked.
	 */
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIcoPath() {
		return IcoPath;
	}

	public void setIcoPath(String icoPath) {
		IcoPath = icoPath;
	}

	public String getCtg_Number() {
		return ctg_Number;
	}

	public void setCtg_Number(String ctg_Number) {
		this.ctg_Number = ctg_Number;
	}

	public String getCtg_Name() {
		return ctg_Name;
	}

	public void setCtg_Name(String ctg_Name) {
		this.ctg_Name = ctg_Name;
	}

	public String getParentNumber() {
		return parentNumber;
	}

	public void setParentNumber(String parentNumber) {
		this.parentNumber = parentNumber;
	}

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getISRECOMMEND() {
		return ISRECOMMEND;
	}

	public void setISRECOMMEND(String iSRECOMMEND) {
		ISRECOMMEND = iSRECOMMEND;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getISVALID1() {
		return ISVALID1;
	}

	public void setISVALID1(String iSVALID1) {
		ISVALID1 = iSVALID1;
	}

	public String getISVALID2() {
		return ISVALID2;
	}

	public void setISVALID2(String iSVALID2) {
		ISVALID2 = iSVALID2;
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

/*
 * Carries one goods record as a plain Serializable bean. Every field is a String, including
 * prices, ratios, counts and coordinates. Each getter returns its field unchanged, and each setter
 * overwrites it with no check or conversion. Nothing here parses or validates a value, so code
 * that needs numbers must parse them itself and handle null or non-numeric text. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding, removing or
 * retyping a field stops older serialized copies from being read back.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable
{
	/**
	 * Every field is null until its setter is called, so a getter on an unset field returns null,
	 * not an empty string.
	 */
	private String ID;
	private String pct_Number;
	
	
	/**
	 * ct_Number1 and ct_Number are separate fields with their own accessors, and setting one never
	 * changes the other.
	 */
	private String ct_Number1;
	private String ct_Number;
	/**
	 * Prices, points and counts are held as text, so comparing them as Strings puts "10" before
	 * "9".
	 */
	private String unitPrice;
	private String PointsRatio;
	private String PointsAwarded;
	private String Circle;
	private String SettlementPrice;
	private String Remarks;
	private String CheckStatus;	//审核状态
	private String AddedStatus;	//添加状态
	
	private String Cover; //导航线路产品图片
	private String LINESHOP_ID;
	private String BUSINESSID;
	private String PackageName;
	/**
	 * The field and its accessors are spelled SerachKey, so any bean property lookup has to use
	 * that spelling.
	 */
	private String SerachKey;
	private String saleNum;
	private String evaluateNum;
	/**
	 * Kept as a String, so a value such as "31.23" has to be parsed to a double before any
	 * arithmetic.
	 */
	private String latitude;		//纬度
	private String longitude;		//经度
	
	/**
	 * These record fields are independent: nothing here sets creationTime or reviseTime when an id
	 * is set, so both sides must be filled separately.
	 */
	private String accountid;
	private String orderId;
	private String creationId;
	private String creationTime;
	private String reviseId;
	
	private String reviseTime;

	public String getID()
	{
		return ID;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setID(String iD)
	{
		ID = iD;
	}

	public String getPct_Number()
	{
		return pct_Number;
	}

	public void setPct_Number(String pct_Number)
	{
		this.pct_Number = pct_Number;
	}

	public String getCt_Number1()
	{
		return ct_Number1;
	}

	public void setCt_Number1(String ct_Number1)
	{
		this.ct_Number1 = ct_Number1;
	}

	public String getCt_Number()
	{
		return ct_Number;
	}

	public void setCt_Number(String ct_Number)
	{
		this.ct_Number = ct_Number;
	}

	public String getUnitPrice()
	{
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public String getPointsRatio()
	{
		return PointsRatio;
	}

	public void setPointsRatio(String pointsRatio)
	{
		PointsRatio = pointsRatio;
	}

	public String getPointsAwarded()
	{
		return PointsAwarded;
	}

	public void setPointsAwarded(String pointsAwarded)
	{
		PointsAwarded = pointsAwarded;
	}

	public String getCircle()
	{
		return Circle;
	}

	public void setCircle(String circle)
	{
		Circle = circle;
	}

	public String getSettlementPrice()
	{
		return SettlementPrice;
	}

	public void setSettlementPrice(String settlementPrice)
	{
		SettlementPrice = settlementPrice;
	}

	public String getRemarks()
	{
		return Remarks;
	}

	public void setRemarks(String remarks)
	{
		Remarks = remarks;
	}

	public String getCheckStatus()
	{
		return CheckStatus;
	}

	public void setCheckStatus(String checkStatus)
	{
		CheckStatus = checkStatus;
	}

	public String getAddedStatus()
	{
		return AddedStatus;
	}

	public void setAddedStatus(String addedStatus)
	{
		AddedStatus = addedStatus;
	}

	public String getCover()
	{
		return Cover;
	}

	public void setCover(String cover)
	{
		Cover = cover;
	}
	

	public String getLINESHOP_ID()
	{
		return LINESHOP_ID;
	}

	/**
	 * The parameter again differs from the field only in case, as in setID.
	 */
	public void setLINESHOP_ID(String lINESHOP_ID)
	{
		LINESHOP_ID = lINESHOP_ID;
	}

	
	public String getBUSINESSID()
	{
		return BUSINESSID;
	}

	public void setBUSINESSID(String bUSINESSID)
	{
		BUSINESSID = bUSINESSID;
	}

	public String getPackageName()
	{
		return PackageName;
	}

	public void setPackageName(String packageName)
	{
		PackageName = packageName;
	}

	public String getSerachKey()
	{
		return SerachKey;
	}

	public void setSerachKey(String serachKey)
	{
		SerachKey = serachKey;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getEvaluateNum() {
		return evaluateNum;
	}

	public void setEvaluateNum(String evaluateNum) {
		this.evaluateNum = evaluateNum;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAccountid()
	{
		return accountid;
	}

	public void setAccountid(String accountid)
	{
		this.accountid = accountid;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getCreationId()
	{
		return creationId;
	}

	public void setCreationId(String creationId)
	{
		this.creationId = creationId;
	}

	public String getCreationTime()
	{
		return creationTime;
	}

	public void setCreationTime(String creationTime)
	{
		this.creationTime = creationTime;
	}

	public String getReviseId()
	{
		return reviseId;
	}

	public void setReviseId(String reviseId)
	{
		this.reviseId = reviseId;
	}

	public String getReviseTime()
	{
		return reviseTime;
	}

	public void setReviseTime(String reviseTime)
	{
		this.reviseTime = reviseTime;
	}
	
	
}

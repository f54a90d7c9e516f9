/*
 * Describes one offline shop shown in a merchant's details, and MerchantDelBean carries a single
 * instance in its shop field. Each property is a private field with a getter and setter that pass
 * the value through untouched; no validation or conversion happens here. States, flags and the
 * points ratio are Strings with no allowed values defined in this class, whereas the coordinates
 * and rating are floats and NUMERICALLY is an int.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 线下详情店铺
 **/
public class MerShopBean implements Serializable {

	private String LINESHOP_ID; //线下商铺ID
	private String BUSINESSID; //商家ID
	private String LINESHOP_NAME; //店铺名称
	private String LINESHOP_LOGOPIC; //店铺LOGO
	private String LINESHOP_CELL; //手机号
	private String CONTACTPERSON; //联系人
	private String LINESHOP_ADDRESS; //商家地址
	/**
	 * A float gives roughly seven significant digits; near 116 degrees, adjacent float values
	 * differ by about 0.0000076 degrees, so coordinates with six decimals are stored with slight
	 * rounding.
	 */
	private float LINESHOP_LONGITUDE; //经度
	/**
	 * Latitude stays within 90, where float spacing is at most about 0.0000076 degrees, so its
	 * precision is no worse than longitude's.
	 */
	private float LINESHOP_LATITUDE;//纬度
	private String LINESHOP_ADDTIME; //添加时间
	private String LINESHOP_STATE; //状态
	private String LINESHOP_DESC; //描述
	private String LINESHOP_REMARKS; //备注
	private String AREA; //区域
	/**
	 * Held as a String flag rather than a boolean, so comparisons must match whatever text the
	 * data source supplies.
	 */
	private String ISDEFAULT; //是否商家特色
	private String AUDITSTATE; //审核状态
	private String CATALOG; //类别
	private String PROVIDESERVICE; //商家提供的服务
	/**
	 * Float rating returned as stored, unlike the member points ratio, whose getter truncates to
	 * two decimals.
	 */
	private float EVALUATIONPOINTS; //评分
	/**
	 * Int that reads as 0 when never set.
	 */
	private int NUMERICALLY; //数值
	/**
	 * Kept as a String, unlike MenberBean's float ratio, so any cash-offset calculation must parse
	 * it first and handle null when it was never set.
	 */
	private String POINTSRATIO; //积分抵现比例
	private String ACCOUNTID; //该店铺对应的积分账户
	
	
	public String getLINESHOP_ID() {
		return LINESHOP_ID;
	}
	public void setLINESHOP_ID(String lINESHOP_ID) {
		LINESHOP_ID = lINESHOP_ID;
	}
	public String getBUSINESSID() {
		return BUSINESSID;
	}
	public void setBUSINESSID(String bUSINESSID) {
		BUSINESSID = bUSINESSID;
	}
	public String getLINESHOP_NAME() {
		return LINESHOP_NAME;
	}
	public void setLINESHOP_NAME(String lINESHOP_NAME) {
		LINESHOP_NAME = lINESHOP_NAME;
	}
	public String getLINESHOP_LOGOPIC() {
		return LINESHOP_LOGOPIC;
	}
	public void setLINESHOP_LOGOPIC(String lINESHOP_LOGOPIC) {
		LINESHOP_LOGOPIC = lINESHOP_LOGOPIC;
	}
	public String getLINESHOP_CELL() {
		return LINESHOP_CELL;
	}
	public void setLINESHOP_CELL(String lINESHOP_CELL) {
		LINESHOP_CELL = lINESHOP_CELL;
	}
	public String getCONTACTPERSON() {
		return CONTACTPERSON;
	}
	public void setCONTACTPERSON(String cONTACTPERSON) {
		CONTACTPERSON = cONTACTPERSON;
	}
	public String getLINESHOP_ADDRESS() {
		return LINESHOP_ADDRESS;
	}
	public void setLINESHOP_ADDRESS(String lINESHOP_ADDRESS) {
		LINESHOP_ADDRESS = lINESHOP_ADDRESS;
	}
	public float getLINESHOP_LONGITUDE() {
		return LINESHOP_LONGITUDE;
	}
	public void setLINESHOP_LONGITUDE(float lINESHOP_LONGITUDE) {
		LINESHOP_LONGITUDE = lINESHOP_LONGITUDE;
	}
	public float getLINESHOP_LATITUDE() {
		return LINESHOP_LATITUDE;
	}
	public void setLINESHOP_LATITUDE(float lINESHOP_LATITUDE) {
		LINESHOP_LATITUDE = lINESHOP_LATITUDE;
	}
	public String getLINESHOP_ADDTIME() {
		return LINESHOP_ADDTIME;
	}
	public void setLINESHOP_ADDTIME(String lINESHOP_ADDTIME) {
		LINESHOP_ADDTIME = lINESHOP_ADDTIME;
	}
	public String getLINESHOP_STATE() {
		return LINESHOP_STATE;
	}
	public void setLINESHOP_STATE(String lINESHOP_STATE) {
		LINESHOP_STATE = lINESHOP_STATE;
	}
	public String getLINESHOP_DESC() {
		return LINESHOP_DESC;
	}
	public void setLINESHOP_DESC(String lINESHOP_DESC) {
		LINESHOP_DESC = lINESHOP_DESC;
	}
	public String getLINESHOP_REMARKS() {
		return LINESHOP_REMARKS;
	}
	public void setLINESHOP_REMARKS(String lINESHOP_REMARKS) {
		LINESHOP_REMARKS = lINESHOP_REMARKS;
	}
	public String getAREA() {
		return AREA;
	} 
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getISDEFAULT() {
		return ISDEFAULT;
	}
	public void setISDEFAULT(String iSDEFAULT) {
		ISDEFAULT = iSDEFAULT;
	}
	public String getAUDITSTATE() {
		return AUDITSTATE;
	}
	public void setAUDITSTATE(String aUDITSTATE) {
		AUDITSTATE = aUDITSTATE;
	}
	public String getCATALOG() {
		return CATALOG;
	}
	public void setCATALOG(String cATALOG) {
		CATALOG = cATALOG;
	}
	public String getPROVIDESERVICE() {
		return PROVIDESERVICE;
	}
	public void setPROVIDESERVICE(String pROVIDESERVICE) {
		PROVIDESERVICE = pROVIDESERVICE;
	}
	public float getEVALUATIONPOINTS() {
		return EVALUATIONPOINTS;
	}
	public void setEVALUATIONPOINTS(float eVALUATIONPOINTS) {
		EVALUATIONPOINTS = eVALUATIONPOINTS;
	}
	public int getNUMERICALLY() {
		return NUMERICALLY;
	}
	public void setNUMERICALLY(int nUMERICALLY) {
		NUMERICALLY = nUMERICALLY;
	}
	public String getPOINTSRATIO() {
		return POINTSRATIO;
	}
	public void setPOINTSRATIO(String pOINTSRATIO) {
		POINTSRATIO = pOINTSRATIO;
	}
	public String getACCOUNTID() {
		return ACCOUNTID;
	}
	public void setACCOUNTID(String aCCOUNTID) {
		ACCOUNTID = aCCOUNTID;
	}
	
	
}

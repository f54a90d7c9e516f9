/*
 * Carries one shop's identifiers, name, address, phone and distance as a Serializable value, with
 * a getter and setter per field and no logic of its own.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ProShopBean implements Serializable {

	private String ShopId;//店铺id
	private String BusinessId;//商户id
	private String ShopName;//店铺名字
	private String ShopAddress;//店铺地址
	private String TelPhone;//店铺电话
	/**
	 * Distance is a primitive float, so a shop whose distance was never set reads as 0.0f, the
	 * same as one at zero distance.
	 */
	private float Distance;//距离
	public String getTelPhone() {
		return TelPhone;
	}
	public void setTelPhone(String telPhone) {
		TelPhone = telPhone;
	}
	public String getShopId() {
		return ShopId;
	}
	public void setShopId(String shopId) {
		ShopId = shopId;
	}
	public String getBusinessId() {
		return BusinessId;
	}
	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getShopAddress() {
		return ShopAddress;
	}
	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}
	public float getDistance() {
		return Distance;
	}
	public void setDistance(float distance) {
		Distance = distance;
	}
	
	
	

}

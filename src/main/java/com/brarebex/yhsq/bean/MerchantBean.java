package com.brarebex.yhsq.bean;

/**
 * 商家列表行 (Api/OfflineShop/Shop/List): the shop fields of MerShopBean plus uid and Distance. A
 * bean made with the no-arg constructor has an empty uid and stands for the "no data" row.
 */
public class MerchantBean extends MerShopBean {

	private String uid;
	private float Distance; //距离(米)

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public float getDistance() {
		return Distance;
	}
	public void setDistance(float distance) {
		Distance = distance;
	}
}

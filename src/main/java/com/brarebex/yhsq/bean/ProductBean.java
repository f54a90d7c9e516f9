package com.brarebex.yhsq.bean;

/**
 * 商品列表行 (Api/User/Product/List): the product fields of ProBaseBean plus the shop name, the
 * district and the distance in metres.
 */
public class ProductBean extends ProBaseBean {

	private String LINESHOP_NAME; //店铺名称
	private String District; //区域
	private float Distance; //距离(米)

	public String getLINESHOP_NAME() {
		return LINESHOP_NAME;
	}
	public void setLINESHOP_NAME(String lINESHOP_NAME) {
		LINESHOP_NAME = lINESHOP_NAME;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
	public float getDistance() {
		return Distance;
	}
	public void setDistance(float distance) {
		Distance = distance;
	}
}

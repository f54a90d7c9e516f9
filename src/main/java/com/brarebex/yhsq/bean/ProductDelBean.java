/*
 * Describes one product package: scalar package details plus a nested shop and two lists, all set
 * and read through plain accessors with no checks. Serializing it also serializes Shop and the
 * list contents, so every nested object and the runtime list class must be serializable too.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDelBean implements Serializable {

	private String PctNumber;//包编号
	private String PackageName;//商品包名字
	private int Circle;//周期（天）
	private String Cover;//封面
	private int PointsAwarded;//奖励积分（N个以上）
	/**
	 * UnitPrice is kept as a String while Circle and PointsAwarded are ints, so a caller that
	 * needs a number must parse it and handle text that is not numeric.
	 */
	private String UnitPrice;//单价（元）
	private ProShopBean Shop;//店铺信息
	private List<ProDesBean> ProductDesc;//推荐介绍
	private List<ProItemBean> ProductItem;//商品信息
	   
	
	public String getPctNumber() {
		return PctNumber;
	}
	public void setPctNumber(String pctNumber) {
		PctNumber = pctNumber;
	}
	public String getPackageName() {
		return PackageName;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public String getCover() {
		return Cover;
	}
	public void setCover(String cover) {
		Cover = cover;
	}
	public String getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}
	public int getCircle() {
		return Circle;
	}
	public void setCircle(int circle) {
		Circle = circle;
	}
	public int getPointsAwarded() {
		return PointsAwarded;
	}
	public void setPointsAwarded(int pointsAwarded) {
		PointsAwarded = pointsAwarded;
	}
	public ProShopBean getShop() {
		return Shop;
	}
	public void setShop(ProShopBean shop) {
		Shop = shop;
	}

	public List<ProDesBean> getProductDesc() {
		return ProductDesc;
	}
	public void setProductDesc(List<ProDesBean> productDesc) {
		ProductDesc = productDesc;
	}
	public List<ProItemBean> getProductItem() {
		return ProductItem;
	}
	public void setProductItem(List<ProItemBean> productItem) {
		ProductItem = productItem;
	}
	
	
}

/*
 * Bundles everything a merchant detail view needs: banner pictures, product rows, the shop record,
 * a favourite marker and a distance. Getters hand back the stored list and shop references
 * themselves, so changes made through them show up in this bean, and lists that were never set
 * stay null rather than empty.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 线下商家详情
 **/
public class MerchantDelBean implements Serializable {
	private List<MerBannerBean> BannerList; // 头部轮播图
	private List<MerDelProBean> ProdcutList; // 商品列表
	private MerShopBean shop; // 店铺信息
	
	private int IsCollection; // 是否已经收藏
	private float Distance; // 距离
	
	
	
	public List<MerBannerBean> getBannerList() {
		return BannerList;
	}
	public void setBannerList(List<MerBannerBean> bannerList) {
		BannerList = bannerList;
	}
	public int getIsCollection() {
		return IsCollection;
	}
	public void setIsCollection(int isCollection) {
		IsCollection = isCollection;
	}
	public float getDistance() {
		return Distance;
	}
	public void setDistance(float distance) {
		Distance = distance;
	}
	public MerShopBean getShop() {
		return shop;
	}
	public void setShop(MerShopBean shop) {
		this.shop = shop;
	}
	public List<MerDelProBean> getProdcutList() {
		return ProdcutList;
	}
	public void setProdcutList(List<MerDelProBean> prodcutList) {
		ProdcutList = prodcutList;
	}
	


}

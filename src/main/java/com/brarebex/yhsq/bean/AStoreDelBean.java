/*
 * Serializable pairing of one StoresBean with a list of AStoreBanner entries. Both references are
 * stored and returned exactly as given, so callers share the same list object.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;
import java.util.List;

public class AStoreDelBean implements Serializable{
	private StoresBean Shop;
	private List<AStoreBanner> BannerList;
	
	public StoresBean getShop() {
		return Shop;
	}
	public void setShop(StoresBean shop) {
		Shop = shop;
	}
	public List<AStoreBanner> getBannerList() {
		return BannerList;
	}
	public void setBannerList(List<AStoreBanner> bannerList) {
		BannerList = bannerList;
	}
}

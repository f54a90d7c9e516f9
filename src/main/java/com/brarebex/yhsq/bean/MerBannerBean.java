/*
 * Holds one banner picture string; MerchantDelBean gathers these into its BannerList.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 线下商品商家顶部轮播
 **/
public class MerBannerBean implements Serializable {
	private String PICURL; //轮播图

	public String getPICURL() {
		return PICURL;
	}

	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}
	
	
}

/*
 * Holds the address of one product detail image; Serializable, so it can go into Intent extras.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 商品详情图片
 */
public class ProImgBean implements Serializable {

	private String PicUrl;

	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}

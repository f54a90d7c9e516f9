/*
 * Holds the address of one comment picture; Serializable, so it can go into Intent extras.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 评论图片
 */
public class ComPicModel implements Serializable {

	private String PicUrl;

	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}

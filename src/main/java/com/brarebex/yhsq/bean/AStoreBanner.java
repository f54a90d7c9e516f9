/*
 * Serializable holder for a single picture URL string, used as one element of AStoreDelBean's
 * banner list.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class AStoreBanner implements Serializable{
	private String PICURL;

	public String getPICURL() {
		return PICURL;
	}

	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}
	
}

/*
 * Extends ValueBean<T> with a CustomData list fixed to PresentIntBean entries, independent of the
 * type argument T.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

import java.util.List;

public class ReValueBean<T> extends ValueBean<T> {
	private List<PresentIntBean> CustomData;

	public List<PresentIntBean> getCustomData() {
		return CustomData;
	}

	public void setCustomData(List<PresentIntBean> customData) {
		CustomData = customData;
	}
	
	
}

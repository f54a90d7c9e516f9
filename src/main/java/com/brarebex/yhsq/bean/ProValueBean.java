/*
 * Extends ValueBean<T> with a CustomData list whose entries are always ProfitBean, whatever T is
 * bound to.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

import java.util.List;

public class ProValueBean<T>  extends ValueBean<T> {

	private static final long serialVersionUID = 1L;
	
	private List<ProfitBean> CustomData;

	public List<ProfitBean> getCustomData() {
		return CustomData;
	}

	public void setCustomData(List<ProfitBean> customData) {
		CustomData = customData;
	}
	
	
}

/*
 * Extends ValueBean with a CustomData field whose PresentIntBean type stays fixed whatever the
 * type argument T is.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

/**
 * 通用返回的数据
 *
 * @param <T> 数据类型
 */
public class MrrValueBean<T> extends ValueBean<T> {

	private PresentIntBean CustomData; //自定义返回字段
	
	

	
	
	public PresentIntBean getCustomData() {
		return CustomData;
	}

	public void setCustomData(PresentIntBean customData) {
		CustomData = customData;
	}

	

}

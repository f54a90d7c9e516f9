/*
 * Extends the generic ValueBean with a CustomData list of WithDrawAccBean, which is stored and
 * returned as given.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawValue<T> extends ValueBean<T> {
	private List<WithDrawAccBean> CustomData;

	public List<WithDrawAccBean> getCustomData() {
		return CustomData;
	}

	/**
	 * The field is declared as a List, but this setter accepts only an ArrayList. Callers holding
	 * another List type must copy it into an ArrayList first.
	 */
	public void setCustomData(ArrayList<WithDrawAccBean> customData) {
		CustomData = customData;
	}

}

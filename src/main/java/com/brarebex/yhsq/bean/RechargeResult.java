/*
 * Carries an order number and a pay URL as strings, set and read through plain accessors with no
 * checks.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class RechargeResult implements Serializable {
	private String OrderNumber;// 积分叠加订单
	private String PayUrl;

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getPayUrl() {
		return PayUrl;
	}

	public void setPayUrl(String payUrl) {
		PayUrl = payUrl;
	}

}

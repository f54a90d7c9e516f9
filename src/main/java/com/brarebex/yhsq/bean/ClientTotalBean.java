/*
 * Serializable pair of totals, both held as strings, so the caller must parse them before any
 * arithmetic.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class ClientTotalBean implements Serializable {
	/**
	 * The explicit id 1L stops Java from deriving a version id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String SumConsAmount;
	private String SumGiveIntegral;
	public String getSumConsAmount() {
		return SumConsAmount;
	}
	public void setSumConsAmount(String sumConsAmount) {
		SumConsAmount = sumConsAmount;
	}
	public String getSumGiveIntegral() {
		return SumGiveIntegral;
	}
	public void setSumGiveIntegral(String sumGiveIntegral) {
		SumGiveIntegral = sumGiveIntegral;
	}
	
	

}

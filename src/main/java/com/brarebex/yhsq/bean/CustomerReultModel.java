/*
 * Holds three totals, SumALLCount, SumYXCount and SumWXCount, as Strings passed through unchanged.
 * Callers must parse them before doing arithmetic and must handle null when a total was never set.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

public class CustomerReultModel  implements Serializable {
	private String SumALLCount;
	private String SumYXCount;
	private String SumWXCount;
	
	public String getSumALLCount() {
		return SumALLCount;
	}

	public void setSumALLCount(String sumALLCount) {
		SumALLCount = sumALLCount;
	}

	public String getSumYXCount() {
		return SumYXCount;
	}

	public void setSumYXCount(String sumYXCount) {
		SumYXCount = sumYXCount;
	}

	public String getSumWXCount() {
		return SumWXCount;
	}

	public void setSumWXCount(String sumWXCount) {
		SumWXCount = sumWXCount;
	}
	
	
}

/*
 * Holds one graded business entry with its area, name and grade data. The three numeric fields are
 * stored as float but read back as int.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 等级商家，上下或同级
 */
public class GradeBussBean implements Serializable{

	/**
	 * The explicit id keeps the serialized stream id stable when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private String AREA_NAME;
	private String REALNAME;
	private String GRADE_ID;
	private float GRADE_VALUE;
	private String GRADE_NAME;
	private float INTEGRAL;
	private float END_INTEGRAL;
	
	
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getGRADE_ID() {
		return GRADE_ID;
	}
	public void setGRADE_ID(String gRADE_ID) {
		GRADE_ID = gRADE_ID;
	}
	/**
	 * The cast truncates toward zero, so a stored 2.9f reads as 2 and -1.5f as -1, and a
	 * set-then-get round trip loses the fraction.
	 */
	public int getGRADE_VALUE() {
		return (int) GRADE_VALUE;
	}
	public void setGRADE_VALUE(float gRADE_VALUE) {
		GRADE_VALUE = gRADE_VALUE;
	}
	public String getGRADE_NAME() {
		return GRADE_NAME;
	}
	public void setGRADE_NAME(String gRADE_NAME) {
		GRADE_NAME = gRADE_NAME;
	}
	/**
	 * Truncates the same way as getGRADE_VALUE, and values outside the int range clamp to
	 * Integer.MAX_VALUE or Integer.MIN_VALUE.
	 */
	public int getINTEGRAL() {
		return (int) INTEGRAL;
	}
	public void setINTEGRAL(float iNTEGRAL) {
		INTEGRAL = iNTEGRAL;
	}
	public int getEND_INTEGRAL() {
		return (int) END_INTEGRAL;
	}
	public void setEND_INTEGRAL(float eND_INTEGRAL) {
		END_INTEGRAL = eND_INTEGRAL;
	}
	

	
	
	
}

/*
 * Holds one statistics row for an area and grade. GRADE_VALUE and TOTALCOUNT are stored as float
 * and returned as int by truncation.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 商家统计
 *
 */
public class GradeStatistBean implements Serializable{

	/**
	 * The explicit id keeps the serialized stream id from changing when the class shape changes.
	 */
	private static final long serialVersionUID = -3844402497934153765L;
	private String AREA_NAME;
	private String AREA_ID;
	private String GRADE_ID;
	private float GRADE_VALUE;
	private String GRADE_NAME;
	private float TOTALCOUNT;
	
	public String getAREA_ID() {
		return AREA_ID;
	}
	public void setAREA_ID(String aREA_ID) {
		AREA_ID = aREA_ID;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	
	public String getGRADE_ID() {
		return GRADE_ID;
	}
	public void setGRADE_ID(String gRADE_ID) {
		GRADE_ID = gRADE_ID;
	}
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
	 * A total set as 7.8f reads back as 7, not 8, because the cast drops the fraction instead of
	 * rounding.
	 */
	public int getTOTALCOUNT() {
		return (int) TOTALCOUNT;
	}
	public void setTOTALCOUNT(float tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}
	
	
	
	
	
}

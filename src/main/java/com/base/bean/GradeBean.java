/*
 * Serializable member-grade record: id, numeric level, name, current points and the start and end
 * of the grade's point range. The class stores the range without checking that values fall inside
 * it.
 */
package com.base.bean;

import java.io.Serializable;

public class GradeBean  implements Serializable{
	/**
	 * A fixed id keeps earlier serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String GRADE_ID;//会员等级ID
	private int GRADE_VALUE;//等级值
	private String GRADE_NAME;//会员等级名称
	/**
	 * Floats hold whole numbers exactly only up to 2^24 = 16,777,216; beyond that, single points
	 * are lost.
	 */
	private float INTEGRAL;//积分
	private float START_INTEGRAL;//起始积分
	private float END_INTEGRAL;//结束积分
	public String getGRADE_ID() {
		return GRADE_ID;
	}
	public void setGRADE_ID(String gRADE_ID) {
		GRADE_ID = gRADE_ID;
	}
	public int getGRADE_VALUE() {
		return GRADE_VALUE;
	}
	public void setGRADE_VALUE(int gRADE_VALUE) {
		GRADE_VALUE = gRADE_VALUE;
	}
	public String getGRADE_NAME() {
		return GRADE_NAME;
	}
	public void setGRADE_NAME(String gRADE_NAME) {
		GRADE_NAME = gRADE_NAME;
	}
	public float getINTEGRAL() {
		return INTEGRAL;
	}
	public void setINTEGRAL(float iNTEGRAL) {
		INTEGRAL = iNTEGRAL;
	}
	public float getSTART_INTEGRAL() {
		return START_INTEGRAL;
	}
	public void setSTART_INTEGRAL(float sTART_INTEGRAL) {
		START_INTEGRAL = sTART_INTEGRAL;
	}
	public float getEND_INTEGRAL() {
		return END_INTEGRAL;
	}
	public void setEND_INTEGRAL(float eND_INTEGRAL) {
		END_INTEGRAL = eND_INTEGRAL;
	}
	
	
}

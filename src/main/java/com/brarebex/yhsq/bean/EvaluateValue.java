/*
 * Bundles a ValueBean of EvaluateBean entries with an average and three counts: all evaluations,
 * those with pictures and those without.
 */
package com.brarebex.yhsq.bean;

import com.base.bean.ValueBean;

import java.io.Serializable;

public class EvaluateValue implements Serializable{
	/**
	 * 得到评论内容
	 */
	private ValueBean<EvaluateBean> Evaluate;
	/**
	 * Average and the three counts are stored as set. Nothing here computes them from Evaluate or
	 * checks that PictureCount plus NoPictureCount equals EvaluateCount.
	 */
	private float Average;
	private int EvaluateCount;
	private int PictureCount;
	private int NoPictureCount;
	
	public ValueBean<EvaluateBean> getEvaluate() {
		return Evaluate;
	}
	public void setEvaluate(ValueBean<EvaluateBean> evaluate) {
		Evaluate = evaluate;
	}
	public float getAverage() {
		return Average;
	}
	public void setAverage(float average) {
		Average = average;
	}
	public int getEvaluateCount() {
		return EvaluateCount;
	}
	public void setEvaluateCount(int evaluateCount) {
		EvaluateCount = evaluateCount;
	}
	public int getPictureCount() {
		return PictureCount;
	}
	public void setPictureCount(int pictureCount) {
		PictureCount = pictureCount;
	}
	public int getNoPictureCount() {
		return NoPictureCount;
	}
	public void setNoPictureCount(int noPictureCount) {
		NoPictureCount = noPictureCount;
	}
	
}

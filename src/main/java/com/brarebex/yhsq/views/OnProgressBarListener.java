/*
 * Callback receiving a progress bar's current value together with its maximum.
 */
package com.brarebex.yhsq.views;

/**
 * 进度条监听
 */
public interface OnProgressBarListener {
	void onProgressChange(int curProgress, int maxProgress);
}

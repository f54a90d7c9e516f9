package com.base.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 加载界面接口.
 * 
 */
public interface ILoadingLayout {

	/**
	 * Sets the label text for the last update.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置下拉刷新 Drawable.
	 * 
	 * @param layout
	 *            下拉刷新 Drawable
	 */
	public void setLoadingDrawable(Drawable layout);

	/**
	 * 设置pull 显示的 Label.
	 * 
	 * @param pullLabel
	 *            pull 显示的 Label
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置 refresh 显示的Label.
	 * 
	 * @param refreshingLabel
	 *            refresh 显示的Label
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Release-state counterpart of setPullLabel and setRefreshingLabel.
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置字体类型.
	 * 
	 * @param tf
	 *            字体类型
	 */
	public void setTextTypeface(Typeface tf);

}

package com.brarebex.yhsq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (web page loading progress): a ProgressBar that takes the platform's
 * horizontal style unless the layout gives another.
 */
public class CustomHorizontalProgressBar extends ProgressBar {

	public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}

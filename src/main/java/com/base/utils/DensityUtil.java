package com.base.utils;

import android.content.Context;

/**
 * dp to px with the context's density, and the display size.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisPlayWidth(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}

	public static int getDisPlayHeight(Context context) {
		return ScreenUtils.getScreenHeight(context);
	}
}

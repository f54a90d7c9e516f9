package org.xutils.common.util;

import android.content.res.Resources;

/** Replacement for xUtils3's DensityUtil: dp and px conversions at the screen density, rounded. */
public final class DensityUtil {

	private DensityUtil() {
	}

	public static int dip2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}

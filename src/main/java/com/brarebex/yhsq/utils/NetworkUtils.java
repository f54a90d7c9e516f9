package com.brarebex.yhsq.utils;

import android.content.Context;

import com.base.utils.SysUtils;

/**
 * 网络状态
 */
public class NetworkUtils {

	/**
	 * Same check as SysUtils.isNetworkAvailable, which does the work.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return SysUtils.isNetworkAvailable(context);
	}
}

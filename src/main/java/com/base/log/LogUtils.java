/*
 * Writes info logs under one fixed tag, only while SysConstant.IS_ONLINE is false.
 */
package com.base.log;

import android.util.Log;

import com.base.utils.SysConstant;

/**
 * 日志工具类.
 * 
 */
public class LogUtils {

	private final static String TAG = "BASE_TAG";

	public static void i(String str) {
		if (!SysConstant.IS_ONLINE) {
			Log.i(TAG, str);
		}
	}

}

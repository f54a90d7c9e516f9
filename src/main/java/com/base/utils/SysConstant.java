/*
 * Holds app-wide constants: fixed key strings, request and picture codes, and mutable static
 * fields that any code may reassign at runtime.
 */
package com.base.utils;

public class SysConstant {
	// 当前应用是否为线上环境
	public static boolean IS_ONLINE = true;

	public static String BB_CUS_PACKGE = "com.brarebex.yhsq";

	public static String BB_US_PACKGE = "com.yhsq.merchant";

	/**
	 * Each final key string below equals its constant name, except BUSINESS_IS_SIGN.
	 */
	public static final String USER_PHONE = "USER_PHONE";

	/** 用户登录密码 **/
	public static final String USER_PASSWD = "USER_PASSWD";

	/** USER BEAN **/
	public static final String USER_BEAN = "USER_BEAN";
	
	/** 商家用户名 **/
	public static final String USER_BUS_PHONE = "USER_BUS_PHONE";

	/** 商家登录密码 **/
	public static final String USER_BUS_PASSWD = "USER_BUS_PASSWD";
	
	public static final String BUSINESS_IS_SIGN = "bus_issign";

	public static final String USER_PUSH_TOKEN = "USER_PUSH_TOKEN";

	public static final String USER_BUSSINESS_TOKEN = "USER_BUSSINESS_TOKEN";

	public static final String BUSINESS_BEAN = "BUSINESS_BEAN";

	public static final String INTENT_FROM = "INTENT_FROM";

	public static String REQUEST_ACOUNT = "Android";

	public static String REQUEST_PASSWD = "YOUR_REQUEST_PASSWD";

	/** 评价内容 **/
	public static String evaContent;

	/**
	 * Starts null and stays so until some code assigns it, so readers must handle null.
	 */
	public static String PUSH_TOKEN = null;

	/** 拍照 **/
	public static final int TAKE_PICTURE = 1;

	public static final int REQUEST_CODE = 1000;
	/**
	 * Together, aspectX and aspectY give a 4:3 ratio.
	 */
	public static final int aspectX = 4;
	public static final int aspectY = 3;
}

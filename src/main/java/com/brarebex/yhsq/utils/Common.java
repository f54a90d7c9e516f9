/*
 * Defines four integer status codes, 1 through 4, as shared public constants.
 */
package com.brarebex.yhsq.utils;

/***
 * 常量
 */
public class Common {
	public static final int STATUS_INIT  = 1;
	public static final int STATUS_OUT   = 2;
	public static final int STATUS_IN    = 3;
	public static final int STATUS_MOVE  = 4;
}

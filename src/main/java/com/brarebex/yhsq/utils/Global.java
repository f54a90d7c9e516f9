/*
 * Holds mutable static version state that UpdateVersionUtil fills in and compares, plus a default
 * download directory path.
 */
package com.brarebex.yhsq.utils;

public class Global {

	public static int localVersion = 0;      	  //当前版本号码(保存的是当前版本对应的整型值)
	public static int serverVersion = 0;   //服务器上的版本号码(保存的是当前版本对应的整型值)
	public static String localVerionName = "v1.0";
	public static String downloadDir = "app/download/";
	
}

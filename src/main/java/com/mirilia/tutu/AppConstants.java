/*
 * Holds appPrefix, which App joins with "_sp" to name its preferences.
 */
package com.mirilia.tutu;

public class AppConstants {
	
	public static String appPrefix = "yuntu";
	
}

/*
 * Tells whether a string is null or has length zero.
 */
package com.common.tools;

/**
 * @Description: 字符串工具
 */
public class XStringUtils {

	/**
	 * @Description: null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}

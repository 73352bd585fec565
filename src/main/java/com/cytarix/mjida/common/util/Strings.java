/*
 * Null-tolerant emptiness test for strings; text made only of spaces counts as non-empty.
 */
package com.cytarix.mjida.common.util;

/**
 * 字符串判断
 */
public class Strings {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}

/*
 * Static helper: null and "  " both fail the check, while " a " passes.
 */
package com.qualatec.twgame.tools;

/**
 * 字符串工具类.
 */
public class StringUtils {

	// 非null且去掉空白后不为空
	public static boolean isStrValid(String str) {
		return str != null && str.trim().length() > 0;
	}

}

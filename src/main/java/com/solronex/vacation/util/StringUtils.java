/*
 * Null-safe string checks used by the vacation and visa pages.
 */
package com.solronex.vacation.util;

/**
 * 度假/签证页面用的字符串判断。
 */
public class StringUtils {

	/** null 或长度为0 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** null、空串或只有空白 */
	public static boolean isBlank(String s) {
		// trim only removes characters up to U+0020, so a string of full-width spaces is not
		// blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** 两个都为null也算相等 */
	public static boolean isEqual(String a, String b) {
		// Case-sensitive comparison.
		return a == null ? b == null : a.equals(b);
	}
}

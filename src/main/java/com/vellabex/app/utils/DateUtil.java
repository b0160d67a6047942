/*
 * Formats server times, given as strings of Unix seconds, into fixed text patterns. Each public
 * method passes its pattern to one private helper. A new SimpleDateFormat is built on every call,
 * so no formatter is shared between threads.
 */
package com.vellabex.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间(Unix 秒的字符串)的格式化
 */
public class DateUtil {

	private static String format(String seconds, String pattern) {
		// Trims, parses and scales to milliseconds, so "86400" becomes 86400000 ms, one day after
		// the epoch, shown in the default time zone. A null input throws NullPointerException and
		// a non-numeric one throws NumberFormatException.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String getTime(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * HH:mm
	 */
	public static String getMinToChain(String seconds) {
		return format(seconds, "HH:mm");
	}

	/**
	 * yyyyMMdd
	 */
	public static String getDay8(String seconds) {
		return format(seconds, "yyyyMMdd");
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getTimeToy(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	/**
	 * yyyy年MM月dd日 HH:mm (前11个字符是日期)
	 */
	public static String times(String seconds) {
		return format(seconds, "yyyy年MM月dd日 HH:mm");
	}
}

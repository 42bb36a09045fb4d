/*
 * Sends values to the Android log at info, debug or error level. join writes each value followed
 * by a space and writes null as "null", so log("a", 1, null) yields "a 1 null ".
 */
package com.cn.common.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes the given values, joined, to the Android log under one tag.
 */
public class Logger {

	public static final String TAG = "melritia";

	public static void log(Object... values) {
		logWithTag(TAG, values);
	}

	public static void debug(Object... values) {
		Log.d(TAG, join(values));
	}

	public static void error(Object... values) {
		Log.e(TAG, join(values));
	}

	public static void logWithTag(String tag, Object... values) {
		Log.i(tag, join(values));
	}

	/**
	 * The array is formatted first, so logSizes(3, 4) writes "sizes [3, 4] ".
	 */
	public static void logSizes(Object... sizes) {
		log("sizes", Arrays.toString(sizes));
	}

	private static String join(Object... values) {
		StringBuilder builder = new StringBuilder();
		for (Object value : values) {
			builder.append(value).append(' ');
		}
		return builder.toString();
	}
}

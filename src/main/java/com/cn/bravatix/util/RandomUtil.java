/*
 * Builds a code by drawing each character uniformly from a 56-character set. randomCode(4) gives
 * four such characters, a length of 0 gives an empty string, and a negative length throws from the
 * StringBuilder constructor.
 */
package com.cn.bravatix.util;

import java.util.Random;

/**
 * Random check codes of digits and letters, without the look-alikes 0/O and 1/I/l.
 */
public class RandomUtil {

	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";

	private static final Random random = new Random();

	public static String randomCode(int length) {
		StringBuilder code = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return code.toString();
	}
}

/*
 * Computes an MD5 digest of a file's contents and renders it as uppercase hexadecimal, two
 * characters per byte.
 */
package com.cn.melritia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String fileMd5(File file) {
		InputStream fis;
		String md5 = "";
		byte[] buffer = new byte[1024];
		int numRead = 0;
		MessageDigest md5DigestUtil;
		try {
			fis = new FileInputStream(file);
			md5DigestUtil = MessageDigest.getInstance("MD5");
			// Reads in 1 KB blocks, feeding only the bytes actually read into the digest.
			while ((numRead = fis.read(buffer)) > 0) {
				md5DigestUtil.update(buffer, 0, numRead);
			}
			fis.close();
			md5 = toHex(md5DigestUtil.digest());
		} catch (Exception e) {
			// Any failure, such as a missing file, prints to stdout and leaves the result as the
			// empty string.
			System.out.println("error");
		}
		return md5;

	}

	public static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xf0 before the shift drops sign extension, so byte 0xA5 yields "A"
			// then "5" rather than a negative index.
			ret.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
			ret.append(hexDigits[bytes[i] & 0x0f]);
		}
		return ret.toString();
	}

}

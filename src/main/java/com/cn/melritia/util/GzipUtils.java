/*
 * Converts between raw bytes and GZIP data in memory. decompress inflates a GZIP byte array into a
 * UTF-8 string. compress streams a byte array through gzipCopy and returns the compressed bytes.
 */
package com.cn.melritia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.cn.common.log.Logger;

public class GzipUtils {

	public static String decompress(byte[] compressed) {
		String decompressed = null;
		// Null or empty input returns null without opening any stream.
		if (compressed == null || compressed.length <= 0) {
			return decompressed;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(compressed);
		GZIPInputStream ginzip = null;
		byte[] buffer = new byte[256];
		int offset = -1;
		try {
			ginzip = new GZIPInputStream(in);
			// Inflates in 256-byte chunks until read returns -1, appending exactly the count read
			// each time.
			while ((offset = ginzip.read(buffer)) >= 0) {
				out.write(buffer, 0, offset);
			}
			// Decoding waits until the whole payload is collected, so a multi-byte UTF-8 character
			// split across chunks stays intact; corrupt input throws before this point and leaves
			// the result null.
			decompressed = out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("e", e.getMessage());
		} finally {
			try {
				out.flush();
				out.close();
				in.close();
				if (ginzip != null) {
					ginzip.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return decompressed;
	}

	/**
	 * 使用GZip方式压缩数据
	 */
	public static void gzipCopy(InputStream in, OutputStream out)
			throws IOException {
		GZIPOutputStream gout = new GZIPOutputStream(out);
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer, 0, buffer.length)) != -1) {
			gout.write(buffer, 0, read);
		}
		// finish writes the GZIP trailer; close also closes the caller's out stream, while in is
		// left open.
		gout.finish();
		gout.close();
	}

	/**
	 * 把数据压缩成byte[]
	 * 
	 * @param data
	 *            需要压缩的数据
	 */
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		gzipCopy(in, out);
		// The bytes are taken after gzipCopy has finished the stream, so the trailer is included.
		byte[] bb = out.toByteArray();
		out.flush();
		out.close();
		in.close();
		return bb;
	}
}

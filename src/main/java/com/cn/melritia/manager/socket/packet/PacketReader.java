/*
 * Reads one frame from a stream: a 4-byte length header, then exactly that many body bytes,
 * decompressed by GzipUtils into the returned string. It blocks until the whole frame arrives or
 * the stream fails.
 */
package com.cn.melritia.manager.socket.packet;

import com.cn.melritia.util.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class PacketReader {
	/**
	 * Returns the body as a string.
	 * 
	 * @return the body that was read for this packet.
	 * @throws IOException if an error occurs while reading the packet.
	 */
	public static String readPacket(InputStream inputStream) throws IOException {
		//业务自定义,先找到消息长度
		// 获取头标志的字节
		int bodyLength = ByteHeaderCodec.decodeLength(readFully(inputStream, 4));
		byte[] body = readFully(inputStream,bodyLength);

		String content = GzipUtils.decompress(body);
		return content;
	}

	private static byte[] readFully(InputStream inStream, int length)
			throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 5];
		int len = 0;
		int recvlen = 0;
		// Each read asks for no more than the bytes still missing, capped at the 5120-byte buffer,
		// so nothing past this frame is consumed. A read returning 0 or -1 stops the loop.
		while (recvlen < length
				&& (len = length - recvlen >= buffer.length ? inStream
						.read(buffer) : inStream.read(buffer, 0, length
						- recvlen)) > 0) {
			outStream.write(buffer, 0, len);
			recvlen += len;
		}
		// A stream that ends early raises an EOFException.
		if (recvlen < length) {
			throw new EOFException("stream ended after " + recvlen + " of " + length + " bytes");
		}
		byte[] out = outStream.toByteArray();
		return out;
	}
}

/*
 * Encodes and decodes the packet length header as little-endian bytes: 300 encodes to 0x2C, 0x01,
 * 0, 0, and decodes back to 44 + 256 = 300.
 */
package com.cn.melritia.manager.socket.packet;

public class ByteHeaderCodec {
	public static int decodeLength(byte[] headBytes) {
		// 自己定义解析规则
		// 得到头字节
		int bodylength = 0;
		// An empty header decodes as zero, and any other header must have at least four bytes.
		if (headBytes.length == 0)
			return bodylength;
		else {
			for (int i = 0; i < 4; i++) {
				int shift = i * 8;
				bodylength += (headBytes[i] & 0x000000FF) << shift;
			}
		}
		return bodylength;
	}

	public static byte[] encodeLength(int length, int headerLength) {
		byte[] pLen = new byte[headerLength];
		
		for (int i = 0;i < 4 && i < headerLength;i++)
		{
			//自定义编码规则
			int shift = i * 8;
			pLen[i] = (byte)((length >> shift) & 0x000000FF);
		}
		return pLen;
	}
}

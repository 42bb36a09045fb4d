/*
 * Sends one message as a frame: the UTF-8 text is gzip-compressed and prefixed with a 4-byte
 * length header from ByteHeaderCodec. Any failure posts code 30004 with the requestId, so the
 * handler's thread can act on it.
 */
package com.cn.melritia.manager.socket;

import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.packet.ByteHeaderCodec;
import com.cn.melritia.util.GzipUtils;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * 发送socket消息
 *
 */
public class MessageSender implements Runnable{
	
	private String content;
	private Handler handler;
	private OutputStream outputStream;
	/**
	 * The stream is buffered at four times this value, 4096 bytes.
	 */
	private int bufferSize = 1024;
	public MessageSender(String content, Handler handler, OutputStream outputStream, int requestId) {
		this.content = content;
		this.handler = handler;
		this.outputStream = outputStream;
		this.requestId = requestId;
	}

	private int requestId;

	@Override
	public void run() {

		try {
			if(content == null){
				Logger.log("send the content is null");
				return;
			}
			BufferedOutputStream bis = new BufferedOutputStream(outputStream, bufferSize * 4);
			Logger.log("send the content", content);
			//开始压缩消息数据
			byte[] usBytes = content.getBytes("UTF-8");
			byte[] compressBytes = GzipUtils.compress(usBytes);
			//对头进行编码
	        int byteLength = compressBytes.length;
	        // The header holds the compressed length, not the text length, so a 300-byte
	        // compressed body gives a 304-byte frame with the header first.
	        byte[] headbytes=ByteHeaderCodec.encodeLength(byteLength, 4);  //编码前四个字节
	        byte[] bytes_body =new byte[4+byteLength];
	        for(int i = 0;i<byteLength + 4;i++){
	        	if(i<4){
	        		bytes_body[i] =headbytes[i]; 
	        	}else{
	        		bytes_body[i] =compressBytes[i-4]; 
	        	}
	        }
	        bis.write(bytes_body);
	        // Without the flush, the frame could stay in the buffer instead of reaching the
	        // socket.
	        bis.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(e.getMessage());
			Message msg = handler.obtainMessage();
			msg.what = 30004;
			msg.obj = requestId;
			handler.sendMessage(msg);
		}
	}
}

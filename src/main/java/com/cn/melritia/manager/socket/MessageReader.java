/*
 * Runs on a worker thread, reading one framed packet at a time from the socket stream and posting
 * each non-blank body to the handler as code 100020. A read failure ends the loop and posts
 * 100021, unless stop() was called first.
 */
package com.cn.melritia.manager.socket;

import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.socket.packet.PacketReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 接收服务器推过来的消息
 *
 */
public class MessageReader implements Runnable {
	private Handler handler;
	private InputStream inputStream;
	/**
	 * Volatile so a stop() call from another thread is seen by the read loop.
	 */
	private volatile boolean stopped;

	public MessageReader(InputStream inputStream, Handler handler) {
		this.inputStream = inputStream;
		this.handler = handler;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		Logger.log("run");
		while (!stopped) {
			String content = "";
			try {
				content = PacketReader.readPacket(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
				// A socket closed through stop() is no lost connection.
				if (stopped) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 100021;
				handler.sendMessage(msg);
				return;
			}
			if (content == null
					|| "".equals(content.trim())) {
				continue;
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 100020;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		}
	}
}

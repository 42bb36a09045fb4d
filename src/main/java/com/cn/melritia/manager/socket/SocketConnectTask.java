/*
 * Opens the socket on a worker thread and reports the result to the handler: code 10010 on
 * success, 10011 if the connect throws.
 */
package com.cn.melritia.manager.socket;

import android.os.Handler;

import com.cn.common.log.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 链接socket的时候开启的工作线程
 *
 */
public class SocketConnectTask implements Runnable{

	private String host;
	private int port;
	private Socket socket;
	private Handler handler;
	
	public SocketConnectTask(String host, int port, Socket socket,Handler handler) {
		this.host = host;
		this.port = port;
		this.socket = socket;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			socket.setTcpNoDelay(true);
			// If the connection is not made within 5000 milliseconds, this throws an IOException
			// and takes the 10011 path.
			socket.connect(new InetSocketAddress(host, port),5000);
			handler.sendEmptyMessage(10010);
		} catch (IOException e) {
			Logger.log("链接IM失败",e.getMessage());
			handler.sendEmptyMessage(10011);
			e.printStackTrace();
		}
	}
}

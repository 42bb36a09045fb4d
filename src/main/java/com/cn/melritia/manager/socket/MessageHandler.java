/*
 * Turns numeric codes posted by the connect, reader and sender worker threads into calls on a
 * SocketManager, on the thread that owns this handler's looper. Codes 10010 and 10011 report
 * connect results, 100020 and 100021 report reads, and 30004 reports a failed send by request id.
 */
package com.cn.melritia.manager.socket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 消息处理器
 *
 */
public class MessageHandler extends Handler{
	/**
	 * Held weakly so queued messages do not keep the manager reachable, and get() returns null
	 * once it is collected.
	 */
	WeakReference managerRef;
	public MessageHandler(SocketManager manager){
		managerRef = new WeakReference(manager);
	}
	/**
	 * Overriding dispatchMessage rather than handleMessage sends every message, even one posted
	 * with a Runnable, straight to this switch by its what code.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		SocketManager manager = (SocketManager)managerRef.get();
		switch(msg.what){
			// socket链接成功的情况
			case 10010:
				Logger.log("socket in");
				manager.startReading();
				manager.connectListener.onBeat();
				break;
			// 发送加入房间消息，等待超时的时候处理
			case 30006:
				Logger.log("发送加入房间socket，等待超时");
				if(manager != null && manager.joinRoomListener != null){
					manager.joinRoomListener.onTimeout();
				}
				break;
			// 长时间未收到心跳信息
			case 30005:
				Logger.log("20秒了，还收到不心跳信息");
				try {
					Intent intent = new Intent();
					intent.setAction("socket.wait.heart.package");
					manager.context.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 链接失败
			case 10011:
				Logger.error("socket in fail");
				manager.connectListener.onTimeout();
				break;
			// 发送消息异常
			case 30004:
				Integer requestId = (Integer)msg.obj;
				manager.handleCallbackCode(requestId);
				break;
			// 收到服务器消息
			case 100020:
				String content = (String)msg.obj;
				manager.onSocketMessage(content);
				break;
			// 读取消息失败
			case 100021:
				manager.connectListener.onReset();
				break;
		}
	}
	
}

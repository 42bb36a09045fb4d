/*
 * Callbacks for a connection opening, closing, or timing out while waiting.
 */
package com.cn.melritia.manager.listener;

public interface StateListener {
	public void onOpen();// 连接成功
	public void onClose(); // 断开链接
	public void onTimeout(); // 等待应答超时
}

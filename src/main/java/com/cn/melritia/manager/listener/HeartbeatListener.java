/*
 * Callbacks for heartbeat events: a beat, a timeout, and a reset.
 */
package com.cn.melritia.manager.listener;

public interface HeartbeatListener {
	public void onBeat();
	public void onTimeout();
	public void onReset();  // 重置
}

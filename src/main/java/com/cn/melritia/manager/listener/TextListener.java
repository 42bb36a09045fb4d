/*
 * Callbacks that deliver a text message or signal that none arrived.
 */
package com.cn.melritia.manager.listener;

public interface TextListener {
	public void onText(String msg);
	public void onEmpty();
}

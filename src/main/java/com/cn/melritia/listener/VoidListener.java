/*
 * Single-method callback with no arguments that signals completion.
 */
package com.cn.melritia.listener;

public interface VoidListener {
	void onComplete();
}

/*
 * Single-method callback, with no arguments, signalling that some work has finished.
 */
package com.cn.melritia.listener;

public interface CompletionListener {
	void onDone();
}

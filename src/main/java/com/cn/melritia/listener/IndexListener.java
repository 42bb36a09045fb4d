/*
 * Callback that receives a position index and a request to move to the next one.
 */
package com.cn.melritia.listener;

public interface IndexListener {
	void setIndex(int index);
	void onNext();
}

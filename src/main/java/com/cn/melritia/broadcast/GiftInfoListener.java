/*
 * Callbacks for the outcome of a gift-info request: success or failure.
 */
package com.cn.melritia.broadcast;

public interface GiftInfoListener {

	void onSuccess();

	void onFail();
}

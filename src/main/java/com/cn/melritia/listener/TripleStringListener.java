/*
 * Outcome callback: success and failure each carry three strings, and cancel carries none.
 */
package com.cn.melritia.listener;

public interface TripleStringListener {
	void onSuccess(String a, String b, String c);

	void onFailure(String a, String b, String c);

	void onCancel();
}

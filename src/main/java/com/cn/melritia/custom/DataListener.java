/*
 * The success callback gets the response text; the failure callback gets nothing.
 */
package com.cn.melritia.custom;

/**
 * Result of a string request made through YActivity or YFragmentV4.
 */
public interface DataListener {
	void onSuccess(String response);

	void onFailure();
}

/*
 * Called once for each payment result: onPaySuccess on success, otherwise onPayFinished.
 */
package com.cn.garvelio.alipay;

public interface PayCallback {

	/**
	 * 支付成功
	 */
	public void onPaySuccess();

	/**
	 * 支付未成功（确认中、网络错误、取消或失败）
	 */
	public void onPayFinished();

}

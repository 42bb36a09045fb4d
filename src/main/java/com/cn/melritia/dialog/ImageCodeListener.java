/*
 * Callback that receives the typed verification code together with the key of its image.
 */
package com.cn.melritia.dialog;

public interface ImageCodeListener {
	
	/**
	 * 输入完验证码
	 * @param code - 用户输入的验证码
	 * @param codeKey - 该验证码对应的key值
	 */
	void onCodeEntered(String code, String codeKey);
	
}

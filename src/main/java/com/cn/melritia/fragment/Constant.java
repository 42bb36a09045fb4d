package com.cn.melritia.fragment;

/**
 * Values the password pages send.
 */
public class Constant {
	/** The code key sent with a reset request by e-mail. */
	public static final String CS_SEND_EMAIL = "sendEmail";
}

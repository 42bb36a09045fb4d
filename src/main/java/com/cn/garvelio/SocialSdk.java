/*
 * Static holders for the login and share settings. The application calls the setters once, the
 * three weibo getters read those values back, and release sets every value to null, so any read
 * made after it returns null.
 */
package com.cn.garvelio;

/**
 * The social SDKs' app ids and keys, set once when the application starts.
 */
public class SocialSdk {

	private static String qqAppId;
	private static String weiboAppKey;
	private static String weiboRedirectUrl;
	private static String weiboScope;
	private static String wechatAppId;

	public static void setQqAppId(String appId) {
		qqAppId = appId;
	}

	/**
	 * The three weibo values are set in one call, so the three getters return values from the same
	 * setup.
	 */
	public static void setWeiboConfig(String appKey, String redirectUrl, String scope) {
		weiboAppKey = appKey;
		weiboRedirectUrl = redirectUrl;
		weiboScope = scope;
	}

	public static String getAppKey() {
		return weiboAppKey;
	}

	public static String getRedirectUrl() {
		return weiboRedirectUrl;
	}

	public static String getScope() {
		return weiboScope;
	}

	public static void setWechatAppId(String appId) {
		wechatAppId = appId;
	}

	public static void release() {
		qqAppId = null;
		weiboAppKey = null;
		weiboRedirectUrl = null;
		weiboScope = null;
		wechatAppId = null;
	}
}

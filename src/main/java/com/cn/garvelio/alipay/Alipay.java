/*
 * Holds payment fields read from a JSONObject by one of two factories, and their single-letter
 * keys map to different fields. fromJson fills the order, nonce, timestamp, token and extra
 * fields. parse fills the merchant, text and URL fields. Both set signature, fromJson from "b" and
 * parse from "g". Fields the chosen factory does not set stay null, and a missing key becomes an
 * empty string.
 */
package com.cn.garvelio.alipay;

import org.json.JSONObject;

/**
 * 
 * 阿里支付实体类
 * 
 */
public class Alipay {
	private String orderId;
	private String signature;
	private String nonce;
	private String timestamp;
	private String token;
	private String extra;
	private String partner;
	private String sellerId;
	private String subject;
	private String body;
	private String notifyUrl;
	private String returnUrl;

	public static Alipay fromJson(JSONObject json) {
		// A null input returns null rather than an empty object, so callers must check the result.
		if (json == null)
			return null;
		Alipay result = new Alipay();
		result.orderId = json.optString("a", "");
		result.signature = json.optString("b", "");
		result.nonce = json.optString("c", "");
		result.timestamp = json.optString("d", "");
		result.token = json.optString("e", "");
		result.extra = json.optString("f", "");
		return result;
	}

	public static Alipay parse(JSONObject json) {
		if (json == null)
			return null;
		Alipay result = new Alipay();
		result.partner = json.optString("a", "");
		result.sellerId = json.optString("b", "");
		result.subject = json.optString("c", "");
		result.body = json.optString("d", "");
		result.notifyUrl = json.optString("e", "");
		result.returnUrl = json.optString("f", "");
		result.signature = json.optString("g", "");
		return result;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSignature() {
		return signature;
	}

	public String getExtra() {
		return extra;
	}

	public String getNonce() {
		return nonce;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getPartner() {
		return partner;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getReturnUrl() {
		return returnUrl;
	}
}

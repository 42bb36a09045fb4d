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

	public static Alipay fromJson(JSONObject json) {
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
}

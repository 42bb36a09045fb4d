/*
 * Holds the raw result string. resultStatus and memo are filled only by parseResult, so both
 * getters return null before it runs or when the string is empty.
 */
package com.cn.garvelio.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串：resultStatus={…};memo={…};result={…}
 */
class PayResult {
	private String raw;
	private String resultStatus;
	private String memo;

	PayResult(String raw) {
		this.raw = raw;
	}

	void parseResult() {
		if (TextUtils.isEmpty(raw)) {
			return;
		}
		// Each ";"-separated part is matched by its key prefix; the result part and unknown keys
		// are skipped.
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("memo=")) {
				memo = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		// Takes the text between the first "={" and the last "}": "memo={abc}" gives "abc" and
		// "memo={}" gives an empty string.
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf('}'));
	}

	String getResultStatus() {
		return resultStatus;
	}

	String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return raw;
	}
}

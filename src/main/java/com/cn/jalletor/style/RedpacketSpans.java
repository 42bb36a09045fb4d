package com.cn.jalletor.style;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class RedpacketSpans {

	// The first six characters and the last one are grey, everything in between is gold.
	public static SpannableStringBuilder buildColoredText(String total) {
		// Needs at least 7 characters, or setSpan throws. For length 10: grey 0-6, gold 6-9, grey
		// 9-10.
		SpannableStringBuilder css = new SpannableStringBuilder(total);
		css.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8988")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		css.setSpan(new ForegroundColorSpan(Color.parseColor("#ba9c6a")), 6, total.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		css.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8988")), total.length() - 1, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return css;
	}

	// The last four characters are drawn at half the size of the rest.
	public static SpannableStringBuilder buildSizedText(String amount) {
		SpannableStringBuilder css = new SpannableStringBuilder(amount);
		// AbsoluteSizeSpan(int) is in pixels, not scaled, so the sizes do not follow screen
		// density.
		css.setSpan(new AbsoluteSizeSpan(60), 0, amount.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		css.setSpan(new AbsoluteSizeSpan(30), amount.length() - 4, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return css;
	}

}

/*
 * Turns text that holds emoticon codes into a Spannable, with an image span over each code that
 * both names an existing drawable and is in range. The code constants are plain strings. CODE
 * finds candidates, containsKey checks the number range, and the drawable name is built from the
 * same two groups.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import com.cn.melritia.custom.CenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticons: the code of emoticon ee_gif_N is "[eN]" (N from 1 to 75), of a guest's quick line
 * ee_vc_N "[vcN]" (N from 1 to 3); in text each code is shown as the drawable of that name. The
 * emoticon panel reads the codes by field name.
 */
public class SmileUtils {
	public static final String ee_gif_1 = "[e1]", ee_gif_2 = "[e2]", ee_gif_3 = "[e3]", ee_gif_4 = "[e4]", ee_gif_5 = "[e5]",
			ee_gif_6 = "[e6]", ee_gif_7 = "[e7]", ee_gif_8 = "[e8]", ee_gif_9 = "[e9]", ee_gif_10 = "[e10]",
			ee_gif_11 = "[e11]", ee_gif_12 = "[e12]", ee_gif_13 = "[e13]", ee_gif_14 = "[e14]", ee_gif_15 = "[e15]",
			ee_gif_16 = "[e16]", ee_gif_17 = "[e17]", ee_gif_18 = "[e18]", ee_gif_19 = "[e19]", ee_gif_20 = "[e20]",
			ee_gif_21 = "[e21]", ee_gif_22 = "[e22]", ee_gif_23 = "[e23]", ee_gif_24 = "[e24]", ee_gif_25 = "[e25]",
			ee_gif_26 = "[e26]", ee_gif_27 = "[e27]", ee_gif_28 = "[e28]", ee_gif_29 = "[e29]", ee_gif_30 = "[e30]",
			ee_gif_31 = "[e31]", ee_gif_32 = "[e32]", ee_gif_33 = "[e33]", ee_gif_34 = "[e34]", ee_gif_35 = "[e35]",
			ee_gif_36 = "[e36]", ee_gif_37 = "[e37]", ee_gif_38 = "[e38]", ee_gif_39 = "[e39]", ee_gif_40 = "[e40]",
			ee_gif_41 = "[e41]", ee_gif_42 = "[e42]", ee_gif_43 = "[e43]", ee_gif_44 = "[e44]", ee_gif_45 = "[e45]",
			ee_gif_46 = "[e46]", ee_gif_47 = "[e47]", ee_gif_48 = "[e48]", ee_gif_49 = "[e49]", ee_gif_50 = "[e50]",
			ee_gif_51 = "[e51]", ee_gif_52 = "[e52]", ee_gif_53 = "[e53]", ee_gif_54 = "[e54]", ee_gif_55 = "[e55]",
			ee_gif_56 = "[e56]", ee_gif_57 = "[e57]", ee_gif_58 = "[e58]", ee_gif_59 = "[e59]", ee_gif_60 = "[e60]",
			ee_gif_61 = "[e61]", ee_gif_62 = "[e62]", ee_gif_63 = "[e63]", ee_gif_64 = "[e64]", ee_gif_65 = "[e65]",
			ee_gif_66 = "[e66]", ee_gif_67 = "[e67]", ee_gif_68 = "[e68]", ee_gif_69 = "[e69]", ee_gif_70 = "[e70]",
			ee_gif_71 = "[e71]", ee_gif_72 = "[e72]", ee_gif_73 = "[e73]", ee_gif_74 = "[e74]", ee_gif_75 = "[e75]";

	/**
	 * Group 1 is the prefix and group 2 a number from 1 to 99 with no leading zero, so "[e0]" and
	 * "[e05]" never match.
	 */
	private static final Pattern CODE = Pattern.compile("\\[(e|vc)([1-9][0-9]?)\\]");

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text is treated as empty text.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
		Matcher matcher = CODE.matcher(spannable);
		while (matcher.find()) {
			// For "[e12]" this looks up the drawable ee_gif_12, and for "[vc2]" ee_vc_2; an id of
			// 0 means no drawable has that name.
			int id = context.getResources().getIdentifier(("e".equals(matcher.group(1)) ? "ee_gif_" : "ee_vc_") + matcher.group(2), "drawable", context.getPackageName());
			// Both checks must pass: "[e80]" fails the range even if a drawable of that name
			// exists, and an in-range code without a drawable stays as text.
			if (id != 0 && containsKey(matcher.group())) {
				spannable.setSpan(new CenteredImageSpan(context, id), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * True if key is exactly one emoticon code.
	 */
	public static boolean containsKey(String key) {
		Matcher matcher = CODE.matcher(key);
		// matches needs the whole string, and the upper bound depends on the prefix, 75 for e and
		// 3 for vc; so "[vc4]" matches the pattern but gives false.
		return matcher.matches() && Integer.parseInt(matcher.group(2)) <= ("e".equals(matcher.group(1)) ? 75 : 3);
	}
}

/*
 * Turns a birthday into the age text that scoreboard rows show.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.util.DateUtils2;
import com.cn.bravatix.util.StringUtils;

/**
 * Member details as the scoreboard rows show them.
 */
public class ToolUtil {

	/** Whole years since the birthday ("yyyy-MM-dd"), or "" when there is none. */
	public static String getMemberAge(String birthday) {
		// daysBetween gives 0 for an unreadable date, so that case and an empty birthday both give
		// "".
		int days = StringUtils.isEmpty(birthday) ? 0 : DateUtils2.daysBetween(birthday, DateUtils2.currentDateTime());
		// The cast truncates: 3652 days / 365.25 is 9.998, shown as "9".
		return days > 0 ? String.valueOf((int) (days / 365.25)) : "";
	}
}

/*
 * Helpers for date strings using fixed US-locale patterns; each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.cn.melritia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them: "yyyy-MM-dd HH:mm:ss"; a birthday is read by its "yyyy-MM-dd" part.
 */
public class DateUtils2 {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private static final String DATE = "yyyy-MM-dd";

	public static String currentDateTime() {
		return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
	}

	/** A date, with or without its time, as the start of that day. */
	public static String toDateTime(String date) {
		return formatDate(date) + " 00:00:00";
	}

	public static String formatDate(String dateTime) {
		// Keeps the first ten characters, the length of "yyyy-MM-dd", so a full date-time loses
		// its time part; a shorter string is returned as it is.
		return dateTime.length() > DATE.length() ? dateTime.substring(0, DATE.length()) : dateTime;
	}

	/**
	 * Whole days from the first date to the second, by their date parts; 0 when either can't be read.
	 */
	public static int daysBetween(String from, String to) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
			long millis = format.parse(formatDate(to)).getTime() - format.parse(formatDate(from)).getTime();
			// Rounding instead of truncating absorbs the hour a daylight-saving change adds or
			// removes: a 23 h gap gives 1 day.
			return (int) Math.round(millis / 86400000.0);
		} catch (ParseException e) {
			return 0;
		}
	}

	/** Seconds as "HH:mm:ss". */
	public static String formatDuration(long seconds) {
		// Hours are not wrapped at 24: 90061 s gives "25:01:01".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** "HH:mm" for today, otherwise "MM-dd HH:mm". */
	public static String formatChatTime(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Both the year and the day of the year must match, so the same date a year earlier shows
		// the month-day form.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.US).format(date);
	}
}

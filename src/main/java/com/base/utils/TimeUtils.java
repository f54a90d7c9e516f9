package com.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the "yyyy-MM-dd" ranges of the area screens.
 */
public class TimeUtils {

	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

	public static String getCurrentTimeInString(SimpleDateFormat format) {
		return format.format(new Date());
	}

	/**
	 * 1 when date1 is after date2, -1 when before, 0 when the same day (or unreadable).
	 */
	public static int compare_date(String date1, String date2) {
		try {
			long diff = DATE_FORMAT_DATE.parse(date1).getTime() - DATE_FORMAT_DATE.parse(date2).getTime();
			return diff > 0 ? 1 : diff < 0 ? -1 : 0;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * The date moved by the given number of minutes ("-10080" is one week back).
	 */
	public static String getPreTime(String date, String minutes) {
		Calendar calendar = parse(date);
		calendar.add(Calendar.MINUTE, Integer.parseInt(minutes));
		return DATE_FORMAT_DATE.format(calendar.getTime());
	}

	/**
	 * The given weekday ("1" Monday ... "6" Saturday, "0" or "7" Sunday) of the Monday-based week
	 * that holds date.
	 */
	public static String getWeek(String date, String weekday) {
		Calendar calendar = parse(date);
		int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		int target = Integer.parseInt(weekday);
		calendar.add(Calendar.DAY_OF_MONTH, (target == 0 ? 7 : target) - day);
		return DATE_FORMAT_DATE.format(calendar.getTime());
	}

	private static Calendar parse(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(DATE_FORMAT_DATE.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}
}

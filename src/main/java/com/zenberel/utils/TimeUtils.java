/*
 * Formats Joda date-times for display, either as a fixed day.month.year hour:minute string or, for
 * recent moments, as a relative "Today at" or "Yesterday at" label.
 */
package com.zenberel.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeUtils {
	private static DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
	public static String getFormattedDate(DateTime dateTime) {
		return dateTimeFormatter.print(dateTime);
	}
	
	public static boolean isToday(DateTime time) {
		return LocalDate.now().compareTo(new LocalDate(time)) == 0;
	}
	
	public static String getPrettyFormattedDate(DateTime date) {
		DateTime today = DateTime.now();
		DateTime yesterday = DateTime.now().minusDays(1);
		
		// The ranges are 24-hour spans measured back from now: at 10:00, a time 23 hours ago still
		// gets the today label, and one 30 hours ago gets the yesterday label.
		if (date.isBefore(today) && date.isAfter(yesterday)) {
			return "Today at " + date.getHourOfDay() + ":" + date.getMinuteOfHour();
		} else if (date.isBefore(yesterday) && date.isAfter(yesterday.minusDays(1))) {
			return "Yesterday at " + date.getHourOfDay() + ":" + date.getMinuteOfHour();
		}
		
		return getFormattedDate(date);
	}
}

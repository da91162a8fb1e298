/*
 * Formats and parses dates in the current region's time zone. Each constant owns one
 * SimpleDateFormat, built when the enum loads from a resource or literal pattern, the system
 * locale, the region offset and month names from app resources. DAY_SMART replaces near dates with
 * today, tomorrow or yesterday words. The static helpers recompute the region zone from
 * ServerSettings on each call and shift timestamps with it.
 */
package com.zenberel.delivery.client.localization;

import android.content.Context;
import android.content.res.Resources;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.ServerSettings;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

public enum SharedDateFormatter {
	TIME(R.string.time),
	DAY_SMART(R.string.day_smart),
	TIMESTAMP("yyyy-MM-dd HH:mm:ss");
	/**
	 * Its zone is the region offset seen at construction, so later region changes reach the static
	 * helpers and DAY_SMART's day check but not this formatter's output.
	 */
	private SimpleDateFormat formatter;

	SharedDateFormatter(int formatRes) {
		// Runs during enum initialization, so the App instance must exist before any constant is
		// first touched.
		this(App.getInstance().getResources().getString(formatRes));
	}

	SharedDateFormatter(String format) {
		java.util.Locale currentLocale = Resources.getSystem().getConfiguration().locale;
		formatter = new SimpleDateFormat(format, currentLocale);
		TimeZone timeZone = getTimeZone();
		formatter.setTimeZone(timeZone);
		DateFormatSymbols symbols = new DateFormatSymbols(currentLocale);
		List<String> months = new ArrayList<>(12);
		Context context = App.getInstance();
		// Names must be added January to December, since indexes 0 to 11 match Calendar.MONTH
		// values used by MMMM patterns.
		months.add(context.getString(R.string.january));
		months.add(context.getString(R.string.february));
		months.add(context.getString(R.string.march));
		months.add(context.getString(R.string.april));
		months.add(context.getString(R.string.may));
		months.add(context.getString(R.string.june));
		months.add(context.getString(R.string.july));
		months.add(context.getString(R.string.august));
		months.add(context.getString(R.string.september));
		months.add(context.getString(R.string.october));
		months.add(context.getString(R.string.november));
		months.add(context.getString(R.string.december));
		symbols.setMonths(months.toArray(new String[months.size()]));
		formatter.setDateFormatSymbols(symbols);
	}

	public String format(long milliseconds) {
		return format(new DateTime(milliseconds));
	}

	public String format(DateTime time) {
		String result;
		// Days are counted between calendar dates in the region zone, so 23:50 and 00:10 the next
		// morning are one day apart. The absolute value drops the direction, which isAfter
		// restores in the one-day case.
		if (this == DAY_SMART) {
			DateTime now = new DateTime(getDateTimeZone());
			DateTime selected = new DateTime(time, getDateTimeZone());

			int days = Math.abs(Days.daysBetween(selected.toLocalDate(), now.toLocalDate()).getDays());
			if (days == 0) {
				result = App.getInstance().getString(R.string.today);
			}
			else if (days == 1) {
				if (selected.isAfter(now))
					result = App.getInstance().getString(R.string.tomorrow);

				else
					result = App.getInstance().getString(R.string.yesterday);
			}
			else
				result = formatter.format(time.toDate());
		}
		else
			result = formatter.format(time.toDate());

		return result;
	}

	/**
	 * Ignores this constant's pattern and parses ISO-8601 with Joda, which reports malformed text
	 * with IllegalArgumentException.
	 */
	public DateTime parse(String dateString) throws ParseException {
		return DateTime.parse(dateString);
	}


	/**
	 * The region offset is in seconds: 10800 becomes 10,800,000 ms, a fixed +03:00 zone with no
	 * daylight rules. With no region the device default is used.
	 */
	public static TimeZone getTimeZone() {
		if (ServerSettings.getInstance().getCurrentRegion() != null)
			return DateTimeZone.forOffsetMillis((int) (ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset() * 1000L)).toTimeZone();
		else
			return TimeZone.getDefault();
	}
	
	public static DateTimeZone getDateTimeZone() {
		if (ServerSettings.getInstance().getCurrentRegion() != null)
			return DateTimeZone.forOffsetMillis((int) (ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset() * 1000L));
		else {
			return DateTimeZone.getDefault();
		}
	}


	/**
	 * Reads the device wall clock and returns the instant when the region clock shows the same
	 * reading: device UTC+3 at 12:00 and region UTC+5 give 07:00 UTC, two hours before now.
	 */
	public static long getRegionTimestamp() {
		Calendar currentTzCalendar = GregorianCalendar.getInstance();
		Calendar regionTzCalendar = GregorianCalendar.getInstance(getTimeZone());
		regionTzCalendar.set(Calendar.YEAR, currentTzCalendar.get(Calendar.YEAR));
		regionTzCalendar.set(Calendar.MONTH, currentTzCalendar.get(Calendar.MONTH));
		regionTzCalendar.set(Calendar.DATE, currentTzCalendar.get(Calendar.DATE));
		regionTzCalendar.set(Calendar.HOUR_OF_DAY, currentTzCalendar.get(Calendar.HOUR_OF_DAY));
		regionTzCalendar.set(Calendar.MINUTE, currentTzCalendar.get(Calendar.MINUTE));
		regionTzCalendar.set(Calendar.SECOND, currentTzCalendar.get(Calendar.SECOND));
		regionTzCalendar.set(Calendar.MILLISECOND, currentTzCalendar.get(Calendar.MILLISECOND));
		return regionTzCalendar.getTimeInMillis();
	}

	/**
	 * Tries ISO-8601 first, then the TIMESTAMP pattern; text that neither accepts gives millis 0,
	 * the epoch.
	 */
	public static Date getTimeAsUtc(String time) {
		int currentTz = getTimeZone().getRawOffset();
		long millis;
		try {
			DateTime parsed = DateTime.parse(time);
			millis = parsed.getMillis();
			currentTz = parsed.getZone().getOffset(System.currentTimeMillis());
		} catch (IllegalArgumentException e) {
			// Fall back to the plain timestamp format
			try {
				millis = TIMESTAMP.formatter.parse(time).getTime();
			} catch (ParseException ee) {
				millis = 0;
			}
		}

		int rawTz = getTimeZone().getRawOffset();
		// currentTz cancels out, so the result is millis plus the region raw offset, e.g. M +
		// 10,800,000 for +03:00.
		Date d = new Date(currentTz + millis + (rawTz - currentTz));
		return d;
	}

}

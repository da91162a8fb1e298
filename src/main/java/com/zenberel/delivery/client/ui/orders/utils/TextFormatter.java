/*
 * Builds the delivery-window text from an optional start and end time, using string-resource
 * templates. Both times are turned into UTC calendar dates to decide whether the window spans
 * several days. If it does, a template with the time and day of each end is used. Otherwise one
 * day label is written, followed by an exact time, a from–to interval, or an until-time.
 * emptyTimeStart makes the start be treated as absent when choosing the day and the variant.
 */
package com.zenberel.delivery.client.ui.orders.utils;

import android.content.res.Resources;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.SharedDateFormatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class TextFormatter {
    public static String getDeliveryTime(DateTime dateTimeFrom, DateTime dateTimeTo, Resources resources, boolean emptyTimeStart) {
        // The date comparison uses UTC days, while the displayed text comes from
        // SharedDateFormatter.
        LocalDate delDateFrom = dateTimeFrom != null ? new LocalDate(dateTimeFrom, DateTimeZone.UTC) : null;
        LocalDate delDateTo = dateTimeTo != null ? new LocalDate(dateTimeTo, DateTimeZone.UTC) : null;
        // For example, 23:00 to 01:00 UTC of the next day gives daysBetween 1, so the complex
        // template is used; an end on the same day or earlier gives 0 or less and takes the
        // single-day path.
        boolean isFewDates = delDateFrom != null && delDateTo != null && Days.daysBetween(delDateFrom, delDateTo).getDays() > 0;

        String timeIntervalText;
        if (isFewDates) {
            timeIntervalText = String.format(
                    resources.getString(R.string.time_interval_complex),
                    SharedDateFormatter.TIME.format(dateTimeFrom),
                    SharedDateFormatter.DAY_SMART.format(dateTimeFrom),
                    SharedDateFormatter.TIME.format(dateTimeTo),
                    SharedDateFormatter.DAY_SMART.format(dateTimeTo));
        } else {
            StringBuilder builder = new StringBuilder();
            // The day label comes from the end time when the start is missing or suppressed, and
            // from the start time otherwise.
            builder.append(delDateFrom == null || emptyTimeStart ?
                    SharedDateFormatter.DAY_SMART.format(dateTimeTo) :
                    SharedDateFormatter.DAY_SMART.format(dateTimeFrom))
                    .append(" ");
            // With only a start time, the text shows that exact time.
            if (delDateFrom != null && !emptyTimeStart && delDateTo == null) {
                builder.append(
                        String.format(
                                resources.getString(R.string.time_exact),
                                SharedDateFormatter.TIME.format(dateTimeFrom)));
            } else if (delDateFrom != null && !emptyTimeStart || delDateTo == null) {
                builder.append(
                        String.format(
                                resources.getString(R.string.time_interval),
                                SharedDateFormatter.TIME.format(dateTimeFrom),
                                SharedDateFormatter.TIME.format(dateTimeTo)));
            } else {
                // Reached when an end time exists and the start is missing or suppressed, giving
                // an until-end-time text.
                builder.append(
                        String.format(
                                resources.getString(R.string.time_until),
                                SharedDateFormatter.TIME.format(dateTimeTo)));
            }
            timeIntervalText = builder.toString();
        }
        return timeIntervalText;
    }
}

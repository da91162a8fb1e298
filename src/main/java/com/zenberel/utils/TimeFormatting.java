/*
 * Turns a count of minutes into an hours-and-minutes label.
 */
package com.zenberel.utils;

/**
 * Durations for display.
 */
public final class TimeFormatting {

    private TimeFormatting() {
    }

    /**
     * 45 gives "45 min", 125 gives "2 h 05 min".
     */
    public static String formatMinutes(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " min";
        }
        // Example: 60 gives hours 1, rest 0, so "1 h 00 min"; ROOT keeps the digits ASCII.
        return String.format(java.util.Locale.ROOT, "%d h %02d min", hours, rest);
    }
}

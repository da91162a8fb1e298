/*
 * Static wrappers over android.util.Log that use TAG by default and turn a null message into the
 * text "null" through String.valueOf. logLongText splits long text into consecutive entries of at
 * most MAX_ENTRY_LENGTH characters, all at debug level.
 */
package com.zenberel.utils;

/**
 * The app's log: writes to logcat under one tag unless a tag is given.
 */
public final class Log {

    private static final String TAG = "DeliveryClient";

    /**
     * Logcat cuts a single entry at about 4000 characters, so long text is written in parts.
     */
    private static final int MAX_ENTRY_LENGTH = 4000;

    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void i(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void logLongText(String text) {
        if (text == null) {
            // A null text still leaves one debug entry, reading "null".
            d(null);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_ENTRY_LENGTH) {
            // 9000 characters give three entries, 0 to 4000, 4000 to 8000 and 8000 to 9000; min
            // keeps the last cut inside the text.
            d(text.substring(start, Math.min(text.length(), start + MAX_ENTRY_LENGTH)));
        }
    }
}

/*
 * Static converters for values taken out of org.json objects, where a value may be missing,
 * JSONObject.NULL, a number, a string or a boolean. Each converter checks isNull first, then the
 * value's Java type, and then falls back to parsing its text.
 */
package com.zenberel.delivery.client.ui.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values of parsed server JSON. A missing value (null or JSON null) gives null for text and
 * arrays, 0 or false for numbers and flags; numbers may also come as text.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    private static boolean isNull(Object obj) {
        return obj == null || obj == JSONObject.NULL;
    }

    public static String objToStr(Object obj) {
        return isNull(obj) ? null : obj.toString();
    }

    public static long objToLong(Object obj) {
        if (isNull(obj)) return 0;
        if (obj instanceof Number) return ((Number) obj).longValue();
        try {
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            // When the whole-number parse fails, a decimal parse is tried and truncated, so "12.9"
            // gives 12 and "abc" gives 0.
            return (long) objToDouble(obj);
        }
    }

    public static int objToInt(Object obj) {
        // Narrows the long, so values outside the int range wrap around.
        return (int) objToLong(obj);
    }

    public static double objToDouble(Object obj) {
        if (isNull(obj)) return 0;
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean objToBoolean(Object obj) {
        if (isNull(obj)) return false;
        if (obj instanceof Boolean) return (Boolean) obj;
        if (obj instanceof Number) return ((Number) obj).intValue() != 0;
        String text = obj.toString().trim();
        // Text counts as true only as "true" in any case or as "1", so "yes" and "2" give false,
        // while the number 2 gives true.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static JSONArray objToJSONArray(Object obj) {
        // Anything that is not already a JSONArray, including a JSON string, gives null.
        return obj instanceof JSONArray ? (JSONArray) obj : null;
    }
}

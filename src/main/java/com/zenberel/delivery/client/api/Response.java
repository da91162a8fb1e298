/*
 * Parses a server reply once, in the constructor, into a JSONObject and a list of general errors,
 * then answers questions about it on demand. A missing body gives NO_CONNECTION and text that is
 * not a JSON object gives UNEXPECTED_ERROR, both with null JSON; otherwise the errors are the
 * labels in "errors". Parameter errors are not stored. Each getter walks the JSON again, either
 * flattening it into ParameterError constants or copying it into plain maps and lists for callers
 * that need to know where an error sits.
 */
package com.zenberel.delivery.client.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A server reply. Its JSON holds "is_successful", the general "errors" and "warnings" (arrays of
 * labels), "parameter_errors" and "parameter_warnings" (objects from parameter to labels, with
 * "points" holding one such object per order point, or an empty array when there are none), and
 * the method's own fields beside them.
 */
public class Response {
    private final JSONObject json;
    private final List<Error> errors = new ArrayList<>();

    /**
     * body is the reply's text, or null when no reply came, which gives a NO_CONNECTION failure.
     */
    public Response(String body) {
        // parsed is a local, so the final json field is assigned exactly once, after the try.
        JSONObject parsed = null;
        if (body != null) {
            try {
                parsed = new JSONObject(body);
            } catch (JSONException e) {
                parsed = null;
            }
        }
        json = parsed;
        // The three cases never overlap: no body, a body that did not parse, or parsed JSON whose
        // "errors" labels are read. An empty body fails parsing and falls into the second case.
        if (body == null) {
            errors.add(Error.NO_CONNECTION);
        } else if (json == null) {
            errors.add(Error.UNEXPECTED_ERROR);
        } else {
            JSONArray labels = json.optJSONArray("errors");
            // A missing or non-array "errors" gives null and adds nothing. optString turns a
            // non-string element into text, which maps to UNEXPECTED_ERROR unless it matches a
            // label.
            for (int i = 0; labels != null && i < labels.length(); i++) {
                errors.add(Error.fromLabel(labels.optString(i)));
            }
        }
    }

    public boolean isSuccess() {
        // Success needs an explicit true. A missing key or no JSON counts as failure, so a failed
        // reply may still have an empty errors list.
        return json != null && json.optBoolean("is_successful", false);
    }

    /**
     * The reply's JSON; null when no reply came or it was not JSON.
     */
    public JSONObject getJson() {
        return json;
    }

    public List<Error> getErrors() {
        return errors;
    }

    /**
     * Every label of "parameter_errors", of all parameters and points, in the reply's order.
     */
    public List<ParameterError> getParameterErrors() {
        List<ParameterError> result = new ArrayList<>();
        // Example: {"phone": ["invalid_phone"], "points": [[], {"taking": ["max_value"]}]} gives
        // [INVALID_PHONE, MAX_VALUE]; the empty array of a point without errors adds nothing.
        collectLabels(json == null ? null : json.opt("parameter_errors"), result);
        return result;
    }

    /**
     * Walks "parameter_warnings" the same way as getParameterErrors, so warnings also come back as
     * ParameterError constants.
     */
    public List<ParameterError> getParameterWarnings() {
        List<ParameterError> result = new ArrayList<>();
        collectLabels(json == null ? null : json.opt("parameter_warnings"), result);
        return result;
    }

    /**
     * "parameter_errors" as maps and lists of label strings; empty when there are none.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getParameterErrorsMap() {
        Object value = toPlain(json == null ? null : json.opt("parameter_errors"));
        // A missing key, a JSON null or a non-object value all give an immutable empty map, so
        // callers need no null check but must not add to it.
        return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
    }

    /**
     * Walks depth-first: object values in key order and array items in index order. Numbers,
     * booleans and nulls are skipped, and every string becomes a constant, with unknown ones
     * becoming UNKNOWN_PARAMETER_ERROR.
     */
    private static void collectLabels(Object value, List<ParameterError> result) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                collectLabels(object.opt(keys.next()), result);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectLabels(array.opt(i), result);
            }
        } else if (value instanceof String) {
            result.add(ParameterError.fromLabel((String) value));
        }
    }

    /**
     * Copies JSON recursively into LinkedHashMap and ArrayList, so the result keeps the reply's
     * order and holds no org.json containers. JSONObject.NULL becomes Java null, and other leaf
     * values pass through unchanged.
     */
    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toPlain(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}

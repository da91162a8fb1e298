/*
 * Maps the labels of a reply's parameter errors and warnings to constants, each with an optional
 * string resource to show. Response.getParameterErrors and getParameterWarnings flatten the
 * reply's nested objects into a list of these through fromLabel. findTakingError instead reads the
 * plain maps from Response.getParameterErrorsMap to find an error on a point's taking amount.
 */
package com.zenberel.delivery.client.api;

import com.zenberel.delivery.client.R;

import java.util.List;
import java.util.Map;

/**
 * An error the server reports against one parameter of a request, known by its label in the
 * reply's "parameter_errors" or "parameter_warnings" object.
 */
public enum ParameterError {
    /**
     * Several labels share one message: required, not_nullable and min_length all show the
     * required-field text, and geo_route_min_date reuses the min-date text.
     */
    REQUIRED("required", R.string.required_field),
    NOT_NULLABLE("not_nullable", R.string.required_field),
    MIN_LENGTH("min_length", R.string.required_field),
    MIN_VALUE("min_value", R.string.parameter_error_min_value),
    MAX_VALUE("max_value", R.string.parameter_error_max_value),
    MIN_DATE("min_date", R.string.parameter_error_min_date),
    GEO_ROUTE_MIN_DATE("geo_route_min_date", R.string.parameter_error_min_date),
    INVALID_REGION("invalid_region", R.string.address_is_out_of_delivery_zone),
    INVALID_PHONE("invalid_phone", R.string.parameter_error_invalid_phone),
    INVALID_DATE("invalid_date", R.string.parameter_error_invalid_date),
    CANNOT_BE_PAST("cannot_be_past", R.string.parameter_error_cannot_be_past),
    START_AFTER_END("start_after_end", R.string.parameter_error_start_after_end),
    EARLIER_THAN_PREVIOUS_POINT("earlier_than_previous_point", R.string.parameter_error_earlier_than_previous_point),
    INVALID_BACK_PAYMENT_METHOD("invalid_backpayment_method", R.string.parameter_error_invalid_backpayment_method),
    INVALID_VEHICLE_TYPE("invalid_vehicle_type", R.string.parameter_error_invalid_vehicle_type),
    INVALID_ORDER_STATUS("invalid_order_status", R.string.parameter_error_invalid_order_status),
    /**
     * From here on no message is attached. getResId returns null, so callers must check for it
     * before using it as a resource.
     */
    INVALID_BANK_CARD("invalid_bank_card", null),
    NO_STRIPE_TOKEN("no_stripe_token", null),
    INSURANCE_REQUIRED("insurance_required", null),
    INSURANCE_MAX_VALUE_EXCEEDED("insurance_max_value_exceeded", null),
    INVALID_PASSWORD_EASY("invalid_password_easy", null),
    INVALID_PASSWORD_REUSED("invalid_password_reused", null),
    UNKNOWN_PARAMETER_ERROR("unknown_parameter_error", null);

    private final String label;
    /**
     * Integer rather than int, so the constants can carry null.
     */
    private final Integer resId;

    ParameterError(String label, Integer resId) {
        this.label = label;
        this.resId = resId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The message shown for this error, or null when it has none of its own.
     */
    public Integer getResId() {
        return resId;
    }

    /**
     * Case-insensitive; an unknown or null label gives UNKNOWN_PARAMETER_ERROR.
     */
    public static ParameterError fromLabel(String label) {
        for (ParameterError error : values()) {
            // equalsIgnoreCase returns false for null, so a null label falls through to
            // UNKNOWN_PARAMETER_ERROR.
            if (error.label.equalsIgnoreCase(label)) {
                return error;
            }
        }
        return UNKNOWN_PARAMETER_ERROR;
    }

    /**
     * True when some point of the order has an error on its "taking" amount, as in
     * {"points": [[], {"taking": ["max_value"]}]}.
     */
    public static boolean findTakingError(Map<String, Object> parameterErrors) {
        // Works on plain maps and lists, not on JSON objects. A missing or non-list "points" means
        // there is no taking error.
        if (parameterErrors == null || !(parameterErrors.get("points") instanceof List)) {
            return false;
        }
        for (Object point : (List<?>) parameterErrors.get("points")) {
            // Any label in a non-empty "taking" list counts, not only max_value. A point sent as
            // an empty array is skipped because it is not a Map, and {"taking": []} is skipped as
            // empty.
            if (point instanceof Map && ((Map<?, ?>) point).get("taking") instanceof List
                    && !((List<?>) ((Map<?, ?>) point).get("taking")).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Names the general errors of a reply. Response turns each label of the reply's "errors" array
 * into a constant through fromLabel, and itself adds NO_CONNECTION or UNEXPECTED_ERROR when no
 * JSON came.
 */
package com.zenberel.delivery.client.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A general (not parameter bound) error of a server reply, known by its label in the reply's
 * "errors" array. NO_CONNECTION is made on the device when no reply came.
 */
public enum Error {
    NO_CONNECTION("no_connection"),
    UNAUTHORIZED("unauthorized"),
    INVALID_PARAMETERS("invalid_parameters"),
    INSUFFICIENT_BALANCE("insufficient_balance"),
    BUYOUT_AMOUNT_LIMIT_EXCEEDED("buyout_amount_limit_exceeded"),
    TAKING_AMOUNT_LIMIT_EXCEEDED("taking_amount_limit_exceeded"),
    UNAPPROVED_CONTRACT("unapproved_contract"),
    UNEXPECTED_ERROR("unexpected_error");

    private final String label;

    Error(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Case-insensitive; an unknown or null label gives UNEXPECTED_ERROR.
     */
    public static Error fromLabel(String label) {
        for (Error error : values()) {
            // equalsIgnoreCase returns false for null, so a null label matches nothing and reaches
            // the fallback.
            if (error.label.equalsIgnoreCase(label)) {
                return error;
            }
        }
        // Any label not listed here still maps to a constant instead of failing.
        return UNEXPECTED_ERROR;
    }

    /**
     * A new modifiable list of the given errors, empty when none are given.
     */
    public static List<Error> getErrorList(Error... errors) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add to
        // or remove from.
        return new ArrayList<>(Arrays.asList(errors));
    }
}

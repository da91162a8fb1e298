/*
 * Names the server methods of the old layer by the path segment that Api.execute appends to the
 * base URL. Constant names do not always match their paths: USER goes to "client", STATISTICS to
 * "order-stats", SERVER_SETTINGS to "settings" and GET_SUGGESTION to "address-suggestions". Look a
 * method up by its path, not its name, when matching a request to its constant.
 */
package com.zenberel.delivery.client.api;

/**
 * Server methods of the old request layer. Each is a path under the API base URL; a request with a
 * JSON part is sent as POST, one without as GET with its parameters in the query.
 */
public enum Method {
    ADD_DEVICE_TOKEN("add-device-token"),
    BANK_CARDS("bank-cards"),
    BANK_CARD_PAYMENT("bank-card-payment"),
    CALCULATE_ORDER("calculate-order"),
    CANCEL_ORDER("cancel-order"),
    CANCEL_REASONS("cancel-reasons"),
    CAPTHA_URL("captcha-url"),
    CHANGE_PERSON_PASSWORD("change-person-password"),
    CREATE_ORDER("create-order"),
    EDIT_ORDER("edit-order"),
    EDIT_CLIENT("edit-client"),
    GET_SUGGESTION("address-suggestions"),
    INSURANCE_TEMPLATES("insurance-templates"),
    LOGIN_PERSON("login-person"),
    LOGIN_STORE("login-store"),
    LOGOUT("logout"),
    OPTIMIZE_ROUTE("optimize-route"),
    ORDERS("orders"),
    ORDER_MESSAGES("order-messages"),
    PREVIOUS_COURIER_POINTS("courier-previous-points"),
    RANDOM_PASSWORD("random-password"),
    RATE_ORDER("rate-order"),
    RECENT_ADDRESSES("recent-addresses"),
    RECIPIENT_POINTS("recipient-points"),
    REMOVE_BANK_CARD("remove-bank-card"),
    REGION_SETTINGS("region-settings"),
    REGISTER_PERSON("register-person"),
    REPORT_PROBLEM("report-problem"),
    REQUEST_CALL("request-call"),
    SEND_CODE("send-sms-code"),
    SEND_RECOVERY_EMAIL("send-recovery-email"),
    SERVER_SETTINGS("settings"),
    SET_CLIENT_SOURCE("set-client-source"),
    SET_LAST_READ_MESSAGE_ID("set-last-read-message-id"),
    SET_REGION("set-region"),
    SET_WHITE_LABEL("set-white-label"),
    TARIFF_DETAILS("tariff-details"),
    STATISTICS("order-stats"),
    TRANSLATIONS("translations"),
    USER("client"),
    VALIDATE_CHANGE_PASSWORD("validate-change-person-password"),
    VALIDATE_REGISTER_PERSON("validate-register-person"),
    VERIFY_PHONE("verify-phone"),
    VEHICLE_TYPES("vehicle-types");

    /**
     * Each path is a single segment with no slash; addPathSegments would split on a slash and add
     * extra segments.
     */
    private final String path;

    Method(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

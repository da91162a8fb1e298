/*
 * Lists the editable profile fields, each paired with a fixed key string that getKey returns. The
 * constants serve as keys for change tracking and for the values map sent on save. A constant's
 * name does not always match its key: PASSPORT_ADDRESS has the key "passport_registration" and
 * EMAIL_NOTIFICATIONS has "is_email_dnd".
 */
package com.zenberel.delivery.client.ui.profile;

public enum Field {
    MIDDLENAME("user_middlename"),
    NAME("user_name"),
    SURNAME("user_surname"),

    PHONE("phone"),
    EMAIL("email"),

    PASSPORT_NAME("passport_name"),
    PASSPORT_SURNAME("passport_surname"),
    PASSPORT_NUMBER("passport_number"),
    PASSPORT_ISSUER("passport_issuer"),
    PASSPORT_ISSUE_DATE("passport_issue_date"),
    PASSPORT_ADDRESS("passport_registration"),

    BIRTH_DATE("birth_date"),

    EMAIL_NOTIFICATIONS("is_email_dnd"),
    EMAIL_NEWS("is_subscriber");

    private final String key;

    public String getKey() {
        return key;
    }

    Field(String key) {
        this.key = key;
    }
}

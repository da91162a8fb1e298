/*
 * Loads the client profile with the USER request and stores it. Because getUpdatePeriod is 0,
 * needsUpdate is true as soon as a millisecond has passed since the last success, so almost every
 * update call refreshes unless one is already running. parseAndSave merges the reply into the
 * current fields rather than replacing them, then saves the row; the unique REPLACE rule on userId
 * keeps one row per id. Passport and birth dates are held as text and turned into LocalDate only
 * by their getters.
 */
package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in client, read from the "client" object of the USER reply and kept as the single
 * row of the users table. A client is a person (signs in with a phone) or a store (with an
 * e-mail).
 */
@Table(name = "users")
public class User extends UpdatableModel {
    /**
     * Any other type, including null, makes isPerson false.
     */
    static final String TYPE_PERSON = "person";

    /**
     * Saving with an id that is already in the table replaces that row instead of failing.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    long userId;

    @Column(name = "type")
    String type;

    @Column(name = "name")
    String name;

    @Column(name = "surname")
    String surname;

    @Column(name = "middlename")
    String middlename;

    @Column(name = "phone")
    String phone;

    @Column(name = "email")
    String email;

    @Column(name = "isBuyoutAllowed")
    boolean buyoutAllowed;

    @Column(name = "passportName")
    String passportName;

    @Column(name = "passportSurname")
    String passportSurname;

    @Column(name = "passportNumber")
    String passportNumber;

    @Column(name = "passportIssuer")
    String passportIssuer;

    @Column(name = "passportIssueDate")
    String passportIssueDate;

    @Column(name = "passportAddress")
    String passportAddress;

    @Column(name = "birthDate")
    String birthDate;

    @Column(name = "isEmailNotificationsEnabled")
    boolean emailNotificationsEnabled;

    @Column(name = "isEmailNewsEnabled")
    boolean emailNewsEnabled;

    public User() {
        super();
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.USER);
    }

    /**
     * Absent or null keys leave their fields as they were; the user is saved afterwards.
     */
    @Override
    protected void parseAndSave(Response response) throws JSONException {
        // getJSONObject and getLong throw when client or client_id is missing; update turns that
        // JSONException into UNEXPECTED_ERROR.
        JSONObject json = response.getJson().getJSONObject("client");
        userId = json.getLong("client_id");
        type = string(json, "type", type);
        name = string(json, "name", name);
        surname = string(json, "surname", surname);
        middlename = string(json, "middlename", middlename);
        phone = string(json, "phone", phone);
        email = string(json, "email", email);
        buyoutAllowed = json.optBoolean("is_buyout_allowed", buyoutAllowed);
        passportName = string(json, "passport_name", passportName);
        passportSurname = string(json, "passport_surname", passportSurname);
        passportNumber = string(json, "passport_number", passportNumber);
        passportIssuer = string(json, "passport_issuer", passportIssuer);
        passportIssueDate = string(json, "passport_issue_date", passportIssueDate);
        passportAddress = string(json, "passport_address", passportAddress);
        birthDate = string(json, "birth_date", birthDate);
        emailNotificationsEnabled = json.optBoolean("is_email_notifications_enabled", emailNotificationsEnabled);
        emailNewsEnabled = json.optBoolean("is_email_news_enabled", emailNewsEnabled);
        // The row is saved only after every field has been read, so a reply that throws partway
        // leaves the stored row untouched, although fields already assigned in memory keep their
        // new values.
        save();
    }

    /**
     * isNull is true for both a missing key and a JSON null, which is how those keys keep the
     * previous value; any other value, even a number, is taken as its text.
     */
    private static String string(JSONObject json, String key, String previous) {
        return json.isNull(key) ? previous : json.optString(key);
    }

    private static LocalDate date(String value) {
        // An empty string counts as no date; any other text must be an ISO year-month-day date, or
        // LocalDate.parse throws.
        return value == null || value.isEmpty() ? null : LocalDate.parse(value);
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The constant is compared first, so a null type gives false instead of an exception.
     */
    public boolean isPerson() {
        return TYPE_PERSON.equals(type);
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isBuyoutAllowed() {
        return buyoutAllowed;
    }

    public String getPassportName() {
        return passportName;
    }

    public String getPassportSurname() {
        return passportSurname;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getPassportIssuer() {
        return passportIssuer;
    }

    /**
     * The date is parsed on every call, so stored text that cannot be parsed throws here rather
     * than when the reply was stored.
     */
    public LocalDate getPassportIssueDate() {
        return date(passportIssueDate);
    }

    public String getPassportAddress() {
        return passportAddress;
    }

    public LocalDate getBirthDate() {
        return date(birthDate);
    }

    public boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    public boolean isEmailNewsEnabled() {
        return emailNewsEnabled;
    }
}

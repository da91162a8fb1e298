// Server stand-in: the calls of the profile area (problem report topics and reports, profile changes).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The topics a problem report may be filed under, and the reports sent: a report needs a known
 * topic and a description.
 */
public final class ProfileRoutes {
    static final String[][] TOPICS = {
        {"1", "The app does not work as expected"},
        {"2", "An order went wrong"},
        {"3", "Payment"},
        {"4", "Something else"},
    };

    private final List<Map<String, Object>> reports = new ArrayList<>();

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("app-report-topics", this::topics);
        routes.put("app-reports", this::report);
        routes.put("edit-client", call -> StubServer.signedIn(call, call.client == null ? null : editClient(call)));
    }

    /** The profile keys the app sends, and the client keys it reads them back under. */
    static final String[][] PROFILE_KEYS = {
        {"user_name", "name"}, {"user_surname", "surname"}, {"user_middlename", "middlename"},
        {"phone", "phone"}, {"email", "email"},
        {"passport_name", "passport_name"}, {"passport_surname", "passport_surname"},
        {"passport_number", "passport_number"}, {"passport_issuer", "passport_issuer"},
        {"passport_issue_date", "passport_issue_date"}, {"passport_registration", "passport_address"},
        {"birth_date", "birth_date"}, {"is_subscriber", "is_email_news_enabled"},
    };

    /** Stores the sent profile fields on the client; "do not disturb" turns e-mail notifications off. */
    private StubServer.Reply editClient(StubServer.Call call) {
        for (String[] key : PROFILE_KEYS) {
            if (call.body.containsKey(key[0])) {
                call.client.put(key[1], call.body.get(key[0]));
            }
        }
        if (call.body.containsKey("is_email_dnd")) {
            call.client.put("is_email_notifications_enabled", !Boolean.TRUE.equals(call.body.get("is_email_dnd")));
        }
        return new StubServer.Reply();
    }

    /** The reports received so far, as the app sent them. */
    public List<Map<String, Object>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private StubServer.Reply topics(StubServer.Call call) {
        List<Object> topics = new ArrayList<>();
        for (String[] row : TOPICS) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", Long.parseLong(row[0]));
            topic.put("title", row[1]);
            topics.add(topic);
        }
        return new StubServer.Reply().put("topics", topics);
    }

    private StubServer.Reply report(StubServer.Call call) {
        StubServer.Reply reply = new StubServer.Reply();
        String topic = call.param("topic_id");
        boolean known = false;
        for (String[] row : TOPICS) {
            known |= topic != null && row[0].equals(String.valueOf((long) Double.parseDouble(topic)));
        }
        if (!known) {
            reply.parameterError("topic_id", "invalid_value");
        }
        String description = call.param("description");
        if (description == null || description.trim().isEmpty()) {
            reply.parameterError("description", "required");
        }
        if (reply.failed()) {
            return reply;
        }
        synchronized (reports) {
            reports.add(new LinkedHashMap<>(call.body));
        }
        return reply;
    }
}

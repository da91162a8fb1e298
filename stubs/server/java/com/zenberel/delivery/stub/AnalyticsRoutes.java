// Server stand-in: the app's configs and the calls that deliver analytics (analytics ids, attribution, events, push deliveries).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configs the app reads at start, made for the asking client, and the analytics data the app
 * sends, kept as sent for tests to read.
 */
public final class AnalyticsRoutes {
    private final List<Map<String, Object>> analyticsIds = new ArrayList<>();
    private final List<Map<String, Object>> attributions = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<Object> deliveredPushes = new ArrayList<>();
    private final StubServer server;

    AnalyticsRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("config", this::serverConfig);
        routes.put("client-config", this::clientConfig);
        routes.put("set-analytics-id", call -> keep(analyticsIds, call));
        routes.put("attribution", call -> call.client == null ? StubServer.signedIn(call, null) : keep(attributions, call));
        routes.put("analytics", call -> keep(events, call));
        routes.put("write-analytics", call -> keep(events, call));
        routes.put("update-push-delivery-status", this::pushDeliveries);
    }

    public List<Map<String, Object>> getAnalyticsIds() {
        return copy(analyticsIds);
    }

    public List<Map<String, Object>> getAttributions() {
        return copy(attributions);
    }

    public List<Map<String, Object>> getEvents() {
        return copy(events);
    }

    public List<Object> getDeliveredPushes() {
        synchronized (deliveredPushes) {
            return new ArrayList<>(deliveredPushes);
        }
    }

    /** The order rules: buyouts, and the money operations they bring, only for clients allowed them. */
    private StubServer.Reply serverConfig(StubServer.Call call) {
        boolean buyout = call.client != null && Boolean.TRUE.equals(call.client.get("is_buyout_allowed"));
        List<Object> operations = new ArrayList<>();
        operations.add("no_operation");
        operations.add("take_money");
        if (buyout) {
            operations.add("buyout");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("is_buyout_enabled", buyout);
        config.put("money_operations", operations);
        config.put("max_insurance", 30000);
        config.put("max_contactless_delivery_insurance", 10000);
        config.put("max_point_taking_amount", "50000");
        config.put("default_payment_method", "cash");
        config.put("is_recipient_notification_option_available", true);
        config.put("is_survey_enabled", call.client != null);
        config.put("tariff", StubServer.tariff());
        config.putAll(server.start.getServerConfig());
        return new StubServer.Reply().put("config", config);
    }

    /** The app's switches; those about the client's own data are on only for a signed-in client. */
    private StubServer.Reply clientConfig(StubServer.Call call) {
        boolean signedIn = call.client != null;
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("logo_url", server.getBaseUrl() + "/logo.png");
        config.put("help_url", server.getBaseUrl() + "help");
        config.put("is_chat_enabled", true);
        config.put("is_step_indicator_enabled", true);
        config.put("is_survey_allowed", true);
        config.put("min_password_length", 6);
        config.put("token_resubmit_seconds", 86400);
        config.put("is_notification_center_enabled", signedIn);
        config.put("is_profile_badge_enabled", signedIn);
        config.put("is_reporting_enabled", signedIn);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("sms_fee", 2);
        config.put("settings", settings);
        config.put("is_buyout_order_enabled", signedIn && Boolean.TRUE.equals(call.client.get("is_buyout_allowed")));
        config.put("is_insurance_by_template", server.insuranceTemplates.isOffered());
        config.putAll(server.start.getClientConfig());
        return new StubServer.Reply().put("config", config);
    }

    private StubServer.Reply pushDeliveries(StubServer.Call call) {
        Object ids = call.body.get("push_ids");
        StubServer.Reply reply = new StubServer.Reply();
        if (!(ids instanceof List)) {
            return reply.parameterError("push_ids", "required");
        }
        synchronized (deliveredPushes) {
            deliveredPushes.addAll((List<?>) ids);
        }
        return reply;
    }

    private static StubServer.Reply keep(List<Map<String, Object>> into, StubServer.Call call) {
        Map<String, Object> entry = new LinkedHashMap<>(call.body);
        if (call.client != null) {
            entry.put("client_id", call.client.get("client_id"));
        }
        synchronized (into) {
            into.add(entry);
        }
        return new StubServer.Reply();
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}

// Server stand-in: the calls of the orders and profile tabs (volume discount, app report).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the orders and profile tabs' own calls. The volume discount follows the client's
 * completed orders; problem reports sent in are kept for tests to read.
 */
public final class ListsRoutes {
    /** Deliveries needed for each step of the volume discount, and the step's discount in percent. */
    static final int[][] DISCOUNT_STEPS = {{10, 5}, {30, 10}, {50, 15}};
    static final String[] REPORT_TOPICS = {"app_crash", "wrong_price", "payment", "other"};

    private final StubServer server;
    private final List<Map<String, Object>> reports = new ArrayList<>();

    ListsRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("volume-discount", this::volumeDiscount);
        routes.put("app-report-topics", call -> new StubServer.Reply().put("topics", topics()));
        routes.put("app-reports", this::appReport);
    }

    /** The problem reports sent so far, as the app sent them. */
    public List<Map<String, Object>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private StubServer.Reply volumeDiscount(StubServer.Call call) {
        StubServer.Reply reply = StubServer.signedIn(call, new StubServer.Reply());
        if (reply.failed()) {
            return reply;
        }
        long completed = 0;
        for (Map<String, Object> order : server.ordersOf(call.client, "finished")) {
            if ("completed".equals(order.get("status"))) {
                completed++;
            }
        }
        List<Object> steps = new ArrayList<>();
        for (int[] step : DISCOUNT_STEPS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("discount_percent", (long) step[1]);
            item.put("required_deliveries", (long) step[0]);
            item.put("completed_deliveries", Math.min(completed, step[0]));
            steps.add(item);
        }
        Map<String, Object> discount = new LinkedHashMap<>();
        discount.put("title", "Volume discount");
        discount.put("description", "The more deliveries you complete, the less you pay");
        discount.put("steps", steps);
        return reply.put("volume_discount", discount);
    }

    private static List<Object> topics() {
        List<Object> topics = new ArrayList<>();
        for (int i = 0; i < REPORT_TOPICS.length; i++) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", (long) (i + 1));
            topic.put("title", REPORT_TOPICS[i]);
            topics.add(topic);
        }
        return topics;
    }

    private StubServer.Reply appReport(StubServer.Call call) {
        StubServer.Reply reply = new StubServer.Reply();
        Object topicId = call.body.get("topic_id");
        long topic = topicId instanceof Number ? ((Number) topicId).longValue() : -1;
        if (topic < 1 || topic > REPORT_TOPICS.length) {
            reply.parameterError("topic_id", "invalid_value");
        }
        Object description = call.body.get("description");
        if (description == null || description.toString().trim().isEmpty()) {
            reply.parameterError("description", "required");
        }
        if (!reply.failed()) {
            synchronized (reports) {
                reports.add(new LinkedHashMap<>(call.body));
            }
        }
        return reply;
    }
}

// Server stand-in: the calls of the order details area (cancel an order with a reason, edit an order, rating grounds).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cancelling an order for one of the server's reasons, and the reasons the client may tick when
 * rating an order; the grounds on offer depend on the rating sent.
 */
public final class DetailsRoutes {
    /** Grounds offered for a poor rating (1 to 3). */
    static final String[][] POOR_GROUNDS = {
        {"late", "Courier was late"},
        {"rude", "Courier was rude"},
        {"damaged", "Parcel damaged or lost"},
        {"communication", "Hard to reach the courier"},
    };
    /** Grounds offered for a good but not perfect rating (4). */
    static final String[][] FAIR_GROUNDS = {
        {"late", "Courier was late"},
        {"communication", "Hard to reach the courier"},
    };

    private final StubServer server;
    private final List<Map<String, Object>> surveyResults = new ArrayList<>();

    DetailsRoutes(StubServer server) {
        this.server = server;
    }

    /** An order as the server holds it now, for tests to read; null when there is none. */
    public Map<String, Object> findOrder(long orderId) {
        return server.findOrder(orderId, null);
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("cancel-order", this::cancelOrder);
        routes.put("edit-order", this::editOrder);
        routes.put("rating-grounds", this::ratingGrounds);
        routes.put("nps-survey-result", this::npsSurveyResult);
    }

    /** The survey answers sent so far, as the app sent them. */
    public List<Map<String, Object>> getSurveyResults() {
        synchronized (surveyResults) {
            return new ArrayList<>(surveyResults);
        }
    }

    /** The signed-in client's order that "order_id" names; null where it names none of theirs. */
    private Map<String, Object> clientOrder(StubServer.Call call) {
        String orderId = call.param("order_id");
        return orderId == null ? null : server.findOrder((long) Double.parseDouble(orderId), call.client);
    }

    private StubServer.Reply npsSurveyResult(StubServer.Call call) {
        StubServer.Reply reply = StubServer.signedIn(call, new StubServer.Reply());
        if (reply.failed()) {
            return reply;
        }
        if (clientOrder(call) == null) {
            reply.parameterError("order_id", "invalid_value");
        }
        String sent = call.param("score");
        double score = sent == null ? -1 : Double.parseDouble(sent);
        if (score < 0 || score > 10) {
            reply.parameterError("score", score < 0 ? "min_value" : "max_value");
        }
        if (!reply.failed()) {
            synchronized (surveyResults) {
                surveyResults.add(new LinkedHashMap<>(call.body));
            }
        }
        return reply;
    }

    @SuppressWarnings("unchecked")
    private StubServer.Reply cancelOrder(StubServer.Call call) {
        StubServer.Reply reply = StubServer.signedIn(call, new StubServer.Reply());
        if (reply.failed()) {
            return reply;
        }
        Map<String, Object> order = clientOrder(call);
        if (order == null) {
            return reply.parameterError("order_id", "invalid_value");
        }
        String reason = call.param("cancel_reason");
        boolean known = false;
        for (Object item : StubServer.cancelReasons()) {
            known |= ((Map<String, Object>) item).get("code").equals(reason);
        }
        if (reason == null || reason.trim().isEmpty()) {
            return reply.parameterError("cancel_reason", "required");
        }
        if (!known) {
            return reply.parameterError("cancel_reason", "invalid_value");
        }
        if (!Boolean.TRUE.equals(order.get("is_cancelable"))) {
            return reply.parameterError("order_id", "invalid_order_status");
        }
        server.setOrderStatus(((Number) order.get("order_id")).longValue(), "canceled");
        order.put("is_editable", false);
        order.put("cancel_reason", reason);
        return reply.put("order_id", order.get("order_id"));
    }

    /**
     * Changes the client's editable order ("order_id") to what was sent, checked and priced as a new
     * order is; it keeps its number, client, status, courier and creation time.
     */
    @SuppressWarnings("unchecked")
    private StubServer.Reply editOrder(StubServer.Call call) {
        StubServer.Reply reply = StubServer.signedIn(call, new StubServer.Reply());
        if (reply.failed()) {
            return reply;
        }
        Map<String, Object> order = clientOrder(call);
        if (order == null) {
            return reply.parameterError("order_id", "invalid_value");
        }
        if (!Boolean.TRUE.equals(order.get("is_editable"))) {
            return reply.parameterError("order_id", "invalid_order_status");
        }
        reply = server.order(call, false);
        if (reply.failed()) {
            return reply;
        }
        Map<String, Object> edited = (Map<String, Object>) reply.fields.get("order");
        for (String kept : new String[] {"order_id", "created", "status", "courier_id"}) {
            edited.put(kept, order.get(kept));
        }
        order.putAll(edited);
        return reply.put("order", order);
    }

    private StubServer.Reply ratingGrounds(StubServer.Call call) {
        StubServer.Reply reply = StubServer.signedIn(call, new StubServer.Reply());
        if (reply.failed()) {
            return reply;
        }
        String sent = call.param("rating");
        int rating;
        try {
            rating = sent == null ? -1 : (int) Double.parseDouble(sent);
        } catch (NumberFormatException e) {
            rating = -1;
        }
        if (rating < 1 || rating > 5) {
            return reply.parameterError("rating", rating < 1 ? "min_value" : "max_value");
        }
        String[][] table = rating <= 3 ? POOR_GROUNDS : rating == 4 ? FAIR_GROUNDS : new String[0][];
        List<Object> grounds = new ArrayList<>();
        for (String[] row : table) {
            Map<String, Object> ground = new LinkedHashMap<>();
            ground.put("rating_ground_type_id", row[0]);
            ground.put("ground_name", row[1]);
            grounds.add(ground);
        }
        return reply.put("rating_ground_types", grounds);
    }
}

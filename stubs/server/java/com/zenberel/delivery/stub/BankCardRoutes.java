// Server stand-in: the client's saved bank cards, and card payments (the payment provider is not rebuilt: it declines).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each client's saved cards, by client. Cards are bound through a payment provider that is
 * not part of this stand-in, so a test gives a client its cards; a card payment is always declined.
 */
public final class BankCardRoutes {
    private final StubServer server;
    private final Map<Object, List<Map<String, Object>>> cardsByClient = new HashMap<>();
    private final List<Map<String, Object>> payments = new ArrayList<>();
    private int nextCardId = 1;

    BankCardRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("bank-cards", call -> StubServer.signedIn(call, new StubServer.Reply().put("bank_cards", call.client == null ? null : cards(call.client))));
        routes.put("remove-bank-card", call -> StubServer.signedIn(call, call.client == null ? null : remove(call)));
        routes.put("bank-card-payment", call -> StubServer.signedIn(call, call.client == null ? null : pay(call)));
    }

    /** Gives the client with this phone a saved card, as if bound at the payment provider; returns its id. */
    public synchronized int addCard(String phone, String mask, String type, String provider) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bank_card_id", nextCardId++);
        card.put("mask", mask);
        card.put("type", type);
        card.put("provider", provider);
        synchronized (server) {
            cards(server.findClient("phone", phone)).add(card);
        }
        return (Integer) card.get("bank_card_id");
    }

    /** The ids of the client's saved cards, as the server holds them now. */
    public List<Integer> cardIds(String phone) {
        List<Integer> ids = new ArrayList<>();
        synchronized (server) {
            for (Map<String, Object> card : cards(server.findClient("phone", phone))) {
                ids.add(((Number) card.get("bank_card_id")).intValue());
            }
        }
        return ids;
    }

    /** The card payments asked for, as sent. */
    public List<Map<String, Object>> getPayments() {
        synchronized (payments) {
            return new ArrayList<>(payments);
        }
    }

    private List<Map<String, Object>> cards(Map<String, Object> client) {
        return cardsByClient.computeIfAbsent(client.get("client_id"), key -> new ArrayList<>());
    }

    private Map<String, Object> find(Map<String, Object> client, String id) {
        for (Map<String, Object> card : cards(client)) {
            if (id != null && card.get("bank_card_id").toString().equals(String.valueOf((long) Double.parseDouble(id)))) {
                return card;
            }
        }
        return null;
    }

    private StubServer.Reply remove(StubServer.Call call) {
        Map<String, Object> card = find(call.client, call.param("bank_card_id"));
        if (card == null) {
            return new StubServer.Reply().parameterError("bank_card_id", "invalid_bank_card");
        }
        cards(call.client).remove(card);
        return new StubServer.Reply();
    }

    /** A payment by one of the client's cards: the provider declines it, whatever was sent. */
    private StubServer.Reply pay(StubServer.Call call) {
        StubServer.Reply reply = new StubServer.Reply();
        if (find(call.client, call.param("bank_card_id")) == null) {
            return reply.parameterError("bank_card_id", "invalid_bank_card");
        }
        String cvv = call.param("cvv");
        if (cvv == null || cvv.isEmpty()) {
            return reply.parameterError("cvv", "required");
        }
        synchronized (payments) {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("bank_card_id", call.param("bank_card_id"));
            payment.put("is_paid", false);
            payments.add(payment);
        }
        return reply.put("is_paid", false).error("payment_declined");
    }
}

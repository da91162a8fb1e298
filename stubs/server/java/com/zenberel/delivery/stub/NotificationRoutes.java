// Server stand-in: the notification center's calls (a client's notifications, one by its id).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each client's notifications, by client, newest first. The service writes them; here a test sends
 * them to a client, then a push may tell of one by its id.
 */
public final class NotificationRoutes {
    private final StubServer server;
    private final Map<Object, List<Map<String, Object>>> byClient = new HashMap<>();
    private long nextId = 1;

    NotificationRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("notifications", call -> StubServer.signedIn(call, call.client == null ? null
                : new StubServer.Reply().put("notifications", notifications(call.client))));
        routes.put("notification", call -> StubServer.signedIn(call, call.client == null ? null : notification(call)));
    }

    /**
     * Sends the client with this phone a notification with these fields (title, text, image_url,
     * button_text, discount, expires_at, promo_code, form_type, link); returns its id.
     */
    public synchronized long send(String phone, Map<String, Object> fields) {
        Map<String, Object> notification = new LinkedHashMap<>(fields);
        notification.put("notification_id", nextId++);
        synchronized (server) {
            notifications(server.findClient("phone", phone)).add(0, notification);
        }
        return (Long) notification.get("notification_id");
    }

    private synchronized List<Map<String, Object>> notifications(Map<String, Object> client) {
        return byClient.computeIfAbsent(client.get("client_id"), id -> new ArrayList<>());
    }

    private StubServer.Reply notification(StubServer.Call call) {
        String id = call.param("notification_id");
        for (Map<String, Object> notification : notifications(call.client)) {
            if (String.valueOf(notification.get("notification_id")).equals(id)) {
                return new StubServer.Reply().put("notification", notification);
            }
        }
        return new StubServer.Reply().parameterError("notification_id", "not_found");
    }
}

// Server stand-in: the sign-in calls the old request layer lacks (changing a person's password after an SMS check).
package com.zenberel.delivery.stub;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A right SMS code ("verify-phone") signs in the client of that phone, if there is one, and lets
 * the person set a new password once ("change-person-password").
 */
public final class AuthRoutes {
    private final StubServer server;
    private final Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();

    AuthRoutes(StubServer server) {
        this.server = server;
    }

    /** Registered after the server's own routes: wraps its "verify-phone". */
    void register(Map<String, StubServer.Handler> routes) {
        StubServer.Handler verifyPhone = routes.get("verify-phone");
        routes.put("verify-phone", call -> {
            StubServer.Reply reply = verifyPhone.handle(call);
            if (!reply.failed()) {
                String phone = StubServer.digits(call.param("phone"));
                verifiedPhones.add(phone);
                Map<String, Object> client = server.findClient("phone", phone);
                if (client != null) {
                    reply.put("session", server.openSession(client));
                }
            }
            return reply;
        });
        routes.put("change-person-password", this::changePersonPassword);
    }

    /** Registers a store client, which signs in with its e-mail and pays from its balance (0 at first), for tests that start signed up. */
    public void addStore(String email, String password, String name) {
        synchronized (server) {
            server.addPerson("", password, name);
            Map<String, Object> client = server.findClient("phone", "");
            client.remove("phone");
            client.put("type", "legal");
            client.put("email", email);
            client.put("balance", "0");
        }
    }

    private StubServer.Reply changePersonPassword(StubServer.Call call) {
        StubServer.Reply reply = new StubServer.Reply();
        String phone = StubServer.digits(call.param("phone"));
        Map<String, Object> client = phone == null ? null : server.findClient("phone", phone);
        if (client == null) {
            return reply.parameterError("phone", "invalid_phone");
        }
        if (!verifiedPhones.contains(phone)) {
            return reply.parameterError("phone", "not_verified");
        }
        String password = call.param("password");
        StubServer.checkPassword(password, client, reply, true);
        if (!reply.failed()) {
            client.put("password", password);
            verifiedPhones.remove(phone);
        }
        return reply;
    }
}

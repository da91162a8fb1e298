// Server stand-in: the delivery service's API on 127.0.0.1, keeping clients, sessions and orders in memory.
package com.zenberel.delivery.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Serves the app's calls under {@link #getBaseUrl()}. Every answer is a JSON object with
 * "is_successful", "errors", "warnings", "parameter_errors" and "parameter_warnings" beside the
 * call's own fields; a failed call answers with HTTP 400 (401 without a valid session). The session
 * travels in the X-Session header and is handed out by the login and registration calls.
 */
public final class StubServer {
    public static final String SESSION_HEADER = "X-Session";
    static final String PATH = "/api/client/";

    private static final double PICKUP_PRICE = 100;
    private static final double DROPOFF_PRICE = 80;
    private static final double KILOMETRE_PRICE = 10;
    private static final int MAX_TOTAL_WEIGHT_KG = 500;
    private static final double MAX_INSURANCE = 30000;
    private static final double MAX_TAKING = 50000;
    static final long[] VEHICLE_TYPES = {1, 2, 3, 4};

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    /** The answers of the calls made at the app's start. */
    public final StartRoutes start = new StartRoutes();

    private final List<Map<String, Object>> clients = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<Object, Map<String, Object>> couriers = new ConcurrentHashMap<>();
    /** The delivery products (form types) offered, by form type, with their availability. */
    private final Map<String, String> products = new ConcurrentHashMap<>(Collections.singletonMap("asap", "enabled"));
    private long nextId = 1;

    interface Handler {
        Reply handle(Call call);
    }

    /** One incoming call: its query, its JSON body and the client of its session (null if none). */
    static final class Call {
        final String path;
        final Map<String, String> query;
        final Map<String, Object> body;
        final String session;
        final Map<String, Object> client;

        Call(String path, Map<String, String> query, Map<String, Object> body, String session, Map<String, Object> client) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.session = session;
            this.client = client;
        }

        String param(String name) {
            Object value = body.containsKey(name) ? body.get(name) : query.get(name);
            return value == null ? null : value.toString();
        }
    }

    /** An answer under construction: the call's own fields and its errors. */
    static final class Reply {
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<Object> errors = new ArrayList<>();
        final Map<String, Object> parameterErrors = new LinkedHashMap<>();
        final Map<String, Object> parameterWarnings = new LinkedHashMap<>();
        int status = 200;

        Reply put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        Reply error(String label) {
            errors.add(label);
            return this;
        }

        @SuppressWarnings("unchecked")
        Reply parameterError(String parameter, String label) {
            ((List<Object>) parameterErrors.computeIfAbsent(parameter, k -> new ArrayList<>())).add(label);
            return this;
        }

        @SuppressWarnings("unchecked")
        Reply parameterWarning(String parameter, String label) {
            ((List<Object>) parameterWarnings.computeIfAbsent(parameter, k -> new ArrayList<>())).add(label);
            return this;
        }

        boolean failed() {
            return !errors.isEmpty() || !parameterErrors.isEmpty();
        }

        String toJson() {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("is_successful", !failed());
            out.put("errors", errors);
            out.put("warnings", new ArrayList<>());
            out.put("parameter_errors", parameterErrors.isEmpty() ? new ArrayList<>() : parameterErrors);
            out.put("parameter_warnings", parameterWarnings.isEmpty() ? new ArrayList<>() : parameterWarnings);
            out.putAll(fields);
            return Json.write(out);
        }
    }

    /** The answers of the orders and profile tabs' own calls. */
    public final ListsRoutes lists = new ListsRoutes(this);
    /** The sign-in calls beside the server's own. */
    public final AuthRoutes auth = new AuthRoutes(this);
    /** The older order form's calls beside the server's own. */
    public final CreateRoutes create = new CreateRoutes();
    /** The order details area's calls: cancelling and editing an order, rating grounds. */
    public final DetailsRoutes details = new DetailsRoutes(this);
    /** The app's configs and the analytics it sends. */
    public final AnalyticsRoutes analytics = new AnalyticsRoutes(this);
    /** Problem report topics and the reports sent. */
    public final ProfileRoutes profile = new ProfileRoutes();
    /** The client's saved bank cards and card payments. */
    public final BankCardRoutes bankCards = new BankCardRoutes(this);
    /** The insurance templates offered on the order form. */
    public final InsuranceRoutes insuranceTemplates = new InsuranceRoutes();
    /** The client's notifications of the notification center. */
    public final NotificationRoutes notifications = new NotificationRoutes(this);

    private StubServer(HttpServer http) {
        this.http = http;
        lists.register(routes);
        profile.register(routes);
        routes.put("send-sms-code", this::sendSmsCode);
        routes.put("verify-phone", this::verifyPhone);
        routes.put("validate-register-person", call -> registration(call, false));
        routes.put("register-person", call -> registration(call, true));
        routes.put("login-person", call -> login(call, "phone"));
        routes.put("login-store", call -> login(call, "email"));
        routes.put("logout", this::logout);
        routes.put("client", call -> signedIn(call, new Reply().put("client", clientJson(call.client))));
        routes.put("random-password", call -> new Reply().put("password", randomPassword()));
        routes.put("validate-change-person-password", this::validateChangePassword);
        routes.put("send-recovery-email", this::sendRecoveryEmail);
        routes.put("settings", this::settings);
        routes.put("region-settings", this::regionSettings);
        routes.put("regions", this::regionList);
        routes.put("set-region", this::setRegion);
        routes.put("set-white-label", call -> call.client == null ? signedIn(call, null) : setWhiteLabel(call));
        routes.put("cancel-reasons", call -> new Reply().put("reasons", cancelReasons()));
        routes.put("translations", call -> new Reply().put("translations", translations()));
        routes.put("captcha-url", call -> new Reply().put("captcha_url", getBaseUrl() + "captcha/" + randomToken()));
        routes.put("address-suggestions", this::addressSuggestions);
        routes.put("tariff-details", call -> new Reply().put("tariffs", tariffs()));
        routes.put("calculate-order", call -> order(call, false));
        routes.put("create-order", call -> order(call, true));
        routes.put("optimize-route", this::optimizeRoute);
        routes.put("orders", this::orders);
        routes.put("order-messages", this::orderMessages);
        routes.put("set-last-read-message-id", this::setLastReadMessage);
        routes.put("rate-order", this::rateOrder);
        routes.put("report-problem", this::reportProblem);
        routes.put("request-call", call -> signedIn(call, record(call, new Reply())));
        routes.put("recent-addresses", call -> signedIn(call, new Reply().put("recent_addresses", recentAddresses(call.client))));
        routes.put("address-book", call -> signedIn(call, new Reply().put("addresses", recentAddresses(call.client))));
        routes.put("order-stats", call -> signedIn(call, statistics(call.client)));
        routes.put("recipient-points", this::recipientPoints);
        routes.put("courier-previous-points", this::courierPreviousPoints);
        routes.put("add-device-token", call -> record(call, new Reply()));
        routes.put("set-client-source", call -> record(call, new Reply()));
        start.register(routes);
        auth.register(routes);
        create.register(routes);
        details.register(routes);
        analytics.register(routes);
        bankCards.register(routes);
        insuranceTemplates.register(routes);
        notifications.register(routes);
        http.createContext(PATH, this::serve);
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The URL the app's base URL setting takes, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    /** Registers a person client as if through the app, for tests that start signed up. */
    public synchronized void addPerson(String phone, String password, String name) {
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("client_id", nextId++);
        client.put("type", "person");
        client.put("name", name);
        client.put("phone", digits(phone));
        client.put("password", password);
        client.put("is_buyout_allowed", false);
        clients.add(client);
    }

    /** The last code sent by SMS to the phone, as the person would read it. */
    public String getSentCode(String phone) {
        return smsCodes.get(digits(phone));
    }

    /** What the app sent to the calls that only deliver data (device token, client source, call requests, recovery e-mails). */
    public List<Map<String, Object>> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Offers a delivery product (form type, e.g. "trucks") as "enabled", "stub" (shown as unavailable) or "disabled". */
    public void setProduct(String formType, String availability) {
        products.put(formType, availability);
    }

    /** Moves an order to another status, as its courier would. */
    public void setOrderStatus(long orderId, String status) {
        Map<String, Object> order = findOrder(orderId, null);
        if (order != null) {
            order.put("status", status);
            if ("completed".equals(status)) {
                // What the courier leaves on delivery: a photo of the parcel and the recipient's signature.
                order.put("photos_url", getBaseUrl() + "documents/" + orderId + "-photo.jpg");
                order.put("signature_url", getBaseUrl() + "documents/" + orderId + "-signature.png");
                // And the order's receipt, a scanned document.
                order.put("external_document_url", getBaseUrl() + "documents/" + orderId + "-receipt.png");
            }
            if ("completed".equals(status) || "canceled".equals(status)) {
                order.put("finished", now());
                order.put("is_cancelable", false);
                order.put("is_editable", false);
                order.put("is_rateable", "completed".equals(status));
            }
        }
    }

    /** A courier takes the order at a position, as the service assigns one: the order is then under way. */
    public synchronized void assignCourier(long orderId, String name, String phone, double latitude, double longitude) {
        Map<String, Object> order = findOrder(orderId, null);
        if (order != null) {
            Map<String, Object> courier = new LinkedHashMap<>();
            courier.put("user_id", nextId++);
            courier.put("name", name);
            courier.put("phone", digits(phone));
            courier.put("latitude", latitude);
            courier.put("longitude", longitude);
            courier.put("photo_url", getBaseUrl() + "documents/courier-" + courier.get("user_id") + ".jpg");
            couriers.put(courier.get("user_id"), courier);
            order.put("courier_id", courier.get("user_id"));
            order.put("status", "active");
        }
    }

    /** A message about an order to its client, as its courier writes one; unread until the app marks it read. */
    public synchronized void addMessage(long orderId, String sender, String text) {
        Map<String, Object> order = findOrder(orderId, null);
        if (order != null) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", nextId++);
            message.put("order_id", orderId);
            message.put("client_id", order.get("client_id"));
            message.put("message", text);
            message.put("date", now());
            message.put("is_read", false);
            message.put("sender", sender);
            message.put("receiver", "");
            messages.add(message);
            order.put("unread_messages_count", ((Number) order.get("unread_messages_count")).longValue() + 1);
        }
    }

    /** The couriers of these orders, each once. */
    private List<Object> couriersOf(List<?> orders) {
        Map<Object, Object> found = new LinkedHashMap<>();
        for (Object order : orders) {
            Object id = ((Map<?, ?>) order).get("courier_id");
            if (id != null && couriers.containsKey(id)) {
                found.put(id, couriers.get(id));
            }
        }
        return new ArrayList<>(found.values());
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, Object> body = Json.parseObject(readAll(exchange.getRequestBody()));
        String session = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
        Map<String, Object> client = session == null ? null : sessions.get(session);
        if (path.startsWith("documents/")) {
            serveDocument(exchange, path);
            return;
        }
        Handler handler = routes.get(path);
        Reply reply;
        if (handler == null) {
            reply = new Reply().error("unexpected_error");
            reply.status = 404;
        } else {
            synchronized (this) {
                reply = handler.handle(new Call(path, query, body, session, client));
            }
        }
        // A validate-* call reports what it finds in a successful reply.
        if (reply.failed() && reply.status == 200 && !path.startsWith("validate-")) {
            reply.status = 400;
        }
        byte[] out = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * A document of an order (the courier's photo or the recipient's signature, the receipt) or a
     * courier's photo, found by its address: an image in the format its name ends with, grey for
     * an order's, blue for a courier's; 404 for any other.
     */
    private void serveDocument(HttpExchange exchange, String path) throws IOException {
        String url = getBaseUrl() + path;
        Color color = null;
        synchronized (orders) {
            for (Map<String, Object> order : orders) {
                if (url.equals(order.get("photos_url")) || url.equals(order.get("signature_url")) || url.equals(order.get("external_document_url"))) {
                    color = Color.GRAY;
                }
            }
        }
        for (Map<String, Object> courier : couriers.values()) {
            if (url.equals(courier.get("photo_url"))) {
                color = Color.BLUE;
            }
        }
        byte[] out = null;
        if (color != null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(color);
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, path.endsWith(".png") ? "png" : "jpeg", bytes);
            out = bytes.toByteArray();
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) {
                stream.write(out);
            }
        }
    }

    static Reply signedIn(Call call, Reply reply) {
        if (call.client == null) {
            Reply refused = new Reply().error("unauthorized");
            refused.status = 401;
            return refused;
        }
        return reply;
    }

    private Reply record(Call call, Reply reply) {
        Map<String, Object> entry = new LinkedHashMap<>(call.body);
        entry.putAll(call.query);
        entry.put("method", call.path);
        received.add(entry);
        return reply;
    }

    // ---- clients and sessions ----

    private Reply sendSmsCode(Call call) {
        String phone = call.param("phone");
        Reply reply = new Reply();
        if (phone == null || phone.isEmpty()) {
            return reply.parameterError("phone", "required");
        }
        if (!validPhone(phone)) {
            return reply.parameterError("phone", "invalid_phone");
        }
        smsCodes.put(digits(phone), String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        return reply;
    }

    private Reply verifyPhone(Call call) {
        Reply reply = new Reply();
        checkCode(call, reply);
        return reply;
    }

    private void checkCode(Call call, Reply reply) {
        String phone = call.param("phone");
        String code = call.param("code");
        if (code == null || code.isEmpty()) {
            reply.parameterError("code", "required");
        } else if (phone == null || !code.equals(smsCodes.get(digits(phone)))) {
            reply.parameterError("code", "invalid_code");
        }
    }

    private Reply registration(Call call, boolean register) {
        Reply reply = new Reply();
        String phone = call.param("phone");
        String password = call.param("password");
        String name = call.param("user_name");
        if (phone == null || phone.isEmpty()) {
            reply.parameterError("phone", "required");
        } else if (!validPhone(phone)) {
            reply.parameterError("phone", "invalid_phone");
        } else if (findClient("phone", digits(phone)) != null) {
            reply.parameterError("phone", "already_exists");
        }
        checkCode(call, reply);
        if (name == null || name.trim().isEmpty()) {
            reply.parameterError("user_name", "required");
        }
        checkPassword(password, null, reply, register);
        if (register && !reply.failed()) {
            addPerson(phone, password, name.trim());
            Map<String, Object> client = findClient("phone", digits(phone));
            smsCodes.remove(digits(phone));
            reply.put("session", openSession(client));
        }
        return reply;
    }

    private Reply login(Call call, String by) {
        String login = call.param(by);
        String password = call.param("password");
        Map<String, Object> client = login == null ? null : findClient(by, "phone".equals(by) ? digits(login) : login);
        if (client == null || !String.valueOf(client.get("password")).equals(password)) {
            Reply reply = new Reply().error("invalid_credentials");
            reply.status = 401;
            return reply;
        }
        return new Reply().put("session", openSession(client));
    }

    private Reply logout(Call call) {
        if (call.session != null) {
            sessions.remove(call.session);
        }
        return new Reply().put("session", null);
    }

    private Reply validateChangePassword(Call call) {
        Reply reply = new Reply();
        String phone = call.param("phone");
        Map<String, Object> client = phone == null ? null : findClient("phone", digits(phone));
        if (client == null) {
            reply.parameterError("phone", "invalid_phone");
        }
        checkPassword(call.param("password"), client, reply);
        return reply;
    }

    /** A password under 8 characters, or of one kind of character only, is easy: a warning, not an error. */
    static void checkPassword(String password, Map<String, Object> client, Reply reply) {
        checkPassword(password, client, reply, false);
    }

    /** The calls that set a password ({@code refuseEasy}) refuse an easy one; the checks before them only warn. */
    static void checkPassword(String password, Map<String, Object> client, Reply reply, boolean refuseEasy) {
        if (password == null || password.isEmpty()) {
            reply.parameterError("password", "required");
            return;
        }
        if (client != null && password.equals(client.get("password"))) {
            reply.parameterError("password", "invalid_password_reused");
        }
        boolean letters = password.chars().anyMatch(Character::isLetter);
        boolean figures = password.chars().anyMatch(Character::isDigit);
        if (password.length() < 8 || !letters || !figures) {
            if (refuseEasy) {
                reply.parameterError("password", "invalid_password_easy");
            } else {
                reply.parameterWarning("password", "invalid_password_easy");
            }
        }
    }

    private Reply sendRecoveryEmail(Call call) {
        String email = call.param("email");
        if (email == null || findClient("email", email) == null) {
            return new Reply().parameterError("email", "invalid_email");
        }
        return record(call, new Reply());
    }

    Map<String, Object> findClient(String key, String value) {
        synchronized (clients) {
            for (Map<String, Object> client : clients) {
                if (value.equals(client.get(key))) {
                    return client;
                }
            }
        }
        return null;
    }

    String openSession(Map<String, Object> client) {
        String session = randomToken();
        sessions.put(session, client);
        return session;
    }

    private static Map<String, Object> clientJson(Map<String, Object> client) {
        Map<String, Object> json = new LinkedHashMap<>(client);
        json.remove("password");
        json.remove("region_id");
        return json;
    }

    private String randomPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            password.append(letters.charAt(random.nextInt(letters.length())));
        }
        return password.append(10 + random.nextInt(90)).toString();
    }

    private String randomToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- regions and settings ----

    private static List<Map<String, Object>> regions() {
        return Arrays.asList(
                region(1, "Central", 19800L, 28.61, 77.21),
                region(2, "Western", 19800L, 19.08, 72.88));
    }

    /** The offset is in seconds (the app multiplies it by 1000 to format times in the region). */
    private static Map<String, Object> region(long id, String name, long offset, double lat, double lon) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("region_id", id);
        region.put("region_name", name);
        region.put("timezone_offset", offset);
        region.put("initial_zoom", 11);
        region.put("map_center", Arrays.asList(lat, lon));
        region.put("bound_north_lat", lat + 0.5);
        region.put("bound_south_lat", lat - 0.5);
        region.put("bound_east_lng", lon + 0.5);
        region.put("bound_west_lng", lon - 0.5);
        return region;
    }

    private static Map<String, Object> findRegion(String id) {
        for (Map<String, Object> region : regions()) {
            if (String.valueOf(region.get("region_id")).equals(id)) {
                return region;
            }
        }
        return null;
    }

    private Reply settings(Call call) {
        Map<String, Object> tariff = new LinkedHashMap<>();
        tariff.put("pickup_price", PICKUP_PRICE);
        tariff.put("dropoff_price", DROPOFF_PRICE);
        tariff.put("max_total_weight_kg", MAX_TOTAL_WEIGHT_KG);
        tariff.put("weight_fee_settings", weightFeeSettings());
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("phone_number_full_length", 12);
        config.put("phone_number_required_prefix", "91");
        config.put("phone_number_local_prefix", "0");
        Object regionId = call.client != null && call.client.get("region_id") != null ? call.client.get("region_id") : 1L;
        return new Reply()
                .put("current_region_id", regionId)
                .put("current_tariff", tariff)
                .put("config", config)
                .put("app_min_version", "1.0")
                .put("is_motobox_required", false)
                .put("regions", regions());
    }

    /** Each vehicle type's weight classes, the lightest the default, each with its fee (as the order is priced). */
    private static List<Map<String, Object>> weightFeeSettings() {
        List<Map<String, Object>> fees = new ArrayList<>();
        for (long vehicle : VEHICLE_TYPES) {
            for (int step = 0; step < 3; step++) {
                Map<String, Object> fee = new LinkedHashMap<>();
                fee.put("vehicle_type_id", vehicle);
                fee.put("max_weight_kg", weightStep(vehicle, step));
                fee.put("weight_fee_amount", String.format(Locale.ROOT, "%.2f", step * 50.0));
                fee.put("default_weight_kg", weightStep(vehicle, step));
                fee.put("is_default", step == 0);
                fees.add(fee);
            }
        }
        return fees;
    }

    /** The config's tariff: the same weight classes as price entries, each priced as a two-point order of that weight. */
    static Map<String, Object> tariff() {
        List<Object> entries = new ArrayList<>();
        for (Map<String, Object> fee : weightFeeSettings()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("vehicle_type_id", fee.get("vehicle_type_id"));
            entry.put("weight", fee.get("max_weight_kg"));
            entry.put("price", Math.round(PICKUP_PRICE + DROPOFF_PRICE + Double.parseDouble((String) fee.get("weight_fee_amount"))));
            entry.put("is_enabled", true);
            entries.add(entry);
        }
        return Collections.singletonMap("price_entries", entries);
    }

    /** The products offered; every one takes insurance up to the server's maximum. */
    private List<Object> tariffs() {
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, String> product : new java.util.TreeMap<>(products).entrySet()) {
            Map<String, Object> tariff = new LinkedHashMap<>();
            tariff.put("form_type", product.getKey());
            tariff.put("availability", product.getValue());
            tariff.put("is_insurance_available", MAX_INSURANCE > 0);
            result.add(tariff);
        }
        return result;
    }

    private static long weightStep(long vehicle, int step) {
        return vehicle * 10 * (step + 1);
    }

    /** The regions with their time zones, and the client's current one. */
    private Reply regionList(Call call) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> region : regions()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("region_id", region.get("region_id"));
            item.put("region_name", region.get("region_name"));
            item.put("time_zone", "Asia/Kolkata");
            list.add(item);
        }
        Object current = call.client != null && call.client.get("region_id") != null ? call.client.get("region_id") : 1L;
        return new Reply().put("current_region_id", current).put("regions", list);
    }

    private Reply regionSettings(Call call) {
        Map<String, Object> region = findRegion(call.param("region_id"));
        if (region == null) {
            return new Reply().parameterError("region_id", "invalid_region");
        }
        return new Reply().put("region", region);
    }

    private Reply setRegion(Call call) {
        Map<String, Object> region = findRegion(call.param("region_id"));
        if (region == null) {
            return new Reply().parameterError("region_id", "invalid_region");
        }
        if (call.client != null) {
            call.client.put("region_id", region.get("region_id"));
        }
        return new Reply();
    }

    /** Sets the client's sender name for recipients; null or blank clears it. */
    private Reply setWhiteLabel(Call call) {
        String name = call.param("white_label");
        call.client.put("white_label", name == null || name.trim().isEmpty() ? null : name.trim());
        return new Reply();
    }

    static List<Object> cancelReasons() {
        List<Object> reasons = new ArrayList<>();
        String[][] table = {{"changed_plans", "Plans changed"}, {"long_wait", "Waiting too long"}, {"other", "Other"}};
        for (String[] row : table) {
            Map<String, Object> reason = new LinkedHashMap<>();
            reason.put("code", row[0]);
            reason.put("name", row[1]);
            reasons.add(reason);
        }
        return reasons;
    }

    private static List<Object> translations() {
        List<Object> result = new ArrayList<>();
        String[][] table = {{"order_rules", "Delivery rules"}, {"insurance_agreement", "Insurance terms"}};
        for (String[] row : table) {
            Map<String, Object> translation = new LinkedHashMap<>();
            translation.put("code", row[0]);
            translation.put("value", row[1]);
            result.add(translation);
        }
        return result;
    }

    private Reply addressSuggestions(Call call) {
        String hint = call.param("address") == null ? "" : call.param("address").toLowerCase(Locale.ROOT);
        Map<String, Object> region = findRegion(call.param("region_id") == null ? "1" : call.param("region_id"));
        String city = region == null ? "" : String.valueOf(region.get("region_name"));
        String[] streets = {"Station Road 1", "Market Street 12", "Park Avenue 7", "River Lane 3", "Temple Road 21"};
        // Each street lies its own step north-east of the region's map centre.
        List<?> center = region != null && region.get("map_center") instanceof List ? (List<?>) region.get("map_center") : null;
        double lat = center == null ? 0 : number(center.get(0), 0);
        double lon = center == null ? 0 : number(center.get(1), 0);
        List<Object> suggestions = new ArrayList<>();
        for (int i = 0; i < streets.length; i++) {
            String street = streets[i];
            if (!hint.isEmpty() && street.toLowerCase(Locale.ROOT).contains(hint)) {
                Map<String, Object> suggestion = new LinkedHashMap<>();
                suggestion.put("street_level_address", street);
                suggestion.put("city_level_address", city);
                suggestion.put("latitude", lat + 0.01 * (i + 1));
                suggestion.put("longitude", lon + 0.01 * (i + 1));
                suggestions.add(suggestion);
            }
        }
        return new Reply().put("suggestions", suggestions);
    }

    // ---- orders ----

    /** Checks an order as the app sends it and prices it; create also stores it for the client. */
    @SuppressWarnings("unchecked")
    Reply order(Call call, boolean create) {
        Reply reply = new Reply();
        Map<String, Object> body = call.body;
        List<Object> points = body.get("points") instanceof List ? (List<Object>) body.get("points") : new ArrayList<>();
        if (points.size() < 2) {
            reply.parameterError("points", "min_length");
        }
        double weight = number(body.get("total_weight"), 0);
        if (weight < 0) {
            reply.parameterError("total_weight", "min_value");
        } else if (weight > MAX_TOTAL_WEIGHT_KG) {
            reply.parameterError("total_weight", "max_value");
        }
        double insurance = number(body.get("insurance"), 0);
        if (insurance > MAX_INSURANCE) {
            reply.parameterError("insurance", "max_value");
        }
        long vehicle = (long) number(body.get("vehicle_type_id"), VEHICLE_TYPES[0]);
        if (Arrays.stream(VEHICLE_TYPES).noneMatch(v -> v == vehicle)) {
            reply.parameterError("vehicle_type_id", "invalid_vehicle_type");
        }
        if (create && (body.get("matter") == null || String.valueOf(body.get("matter")).trim().isEmpty())) {
            reply.parameterError("matter", "required");
        }
        if (this.create.percentOff(body.get("promo_code")) == null) {
            reply.parameterError("promo_code", "invalid_promo_code");
        }
        List<Object> pointErrors = new ArrayList<>();
        boolean anyPointError = false;
        OffsetDateTime previousEnd = null;
        for (Object item : points) {
            Map<String, Object> point = item instanceof Map ? (Map<String, Object>) item : new LinkedHashMap<>();
            Map<String, Object> errors = new LinkedHashMap<>();
            if (point.get("address") == null || String.valueOf(point.get("address")).trim().isEmpty()) {
                errors.put("address", new ArrayList<>(Collections.singletonList("required")));
            }
            if (point.get("phone") != null && !validPhone(String.valueOf(point.get("phone")))) {
                errors.put("phone", new ArrayList<>(Collections.singletonList("invalid_phone")));
            }
            OffsetDateTime start = time(point.get("required_time_start"));
            OffsetDateTime end = time(point.get("required_time"));
            if (end != null && end.isBefore(OffsetDateTime.now(ZoneOffset.UTC))) {
                errors.put("required_time", new ArrayList<>(Collections.singletonList("cannot_be_past")));
            } else if (start != null && end != null && start.isAfter(end)) {
                errors.put("required_time_start", new ArrayList<>(Collections.singletonList("start_after_end")));
            } else if (end != null && previousEnd != null && end.isBefore(previousEnd)) {
                errors.put("required_time", new ArrayList<>(Collections.singletonList("earlier_than_previous_point")));
            }
            if (end != null) {
                previousEnd = end;
            }
            if (number(point.get("taking"), 0) > MAX_TAKING) {
                errors.put("taking", new ArrayList<>(Collections.singletonList("max_value")));
            }
            anyPointError |= !errors.isEmpty();
            pointErrors.add(errors.isEmpty() ? new ArrayList<>() : errors);
        }
        if (anyPointError) {
            reply.parameterErrors.put("points", pointErrors);
        }
        Map<String, Object> client = call.client;
        String clientPhone = call.param("client_phone");
        if (create && client == null && (clientPhone == null || !validPhone(clientPhone))) {
            reply.error("unauthorized");
        }
        if (reply.failed()) {
            return reply;
        }
        Map<String, Object> order = buildOrder(body, points, vehicle, weight, insurance);
        if (create) {
            if (client == null) {
                // A guest's checked phone: the order's client is the one of that phone, made now if there is none, and signed in.
                client = findClient("phone", digits(clientPhone));
                reply.put("is_client_created", client == null);
                if (client == null) {
                    addPerson(clientPhone, randomPassword(), "");
                    client = findClient("phone", digits(clientPhone));
                }
                reply.put("session", openSession(client));
            }
            order.put("client_id", client.get("client_id"));
            order.put("client_phone", client.get("phone"));
            orders.add(order);
            reply.put("created_orders_count", ordersOf(client, null).size());
        }
        return reply.put("order", order);
    }

    /** The stops and the way between the points, in their order: each leg is charged by its length. */
    @SuppressWarnings("unchecked")
    private static double deliveryFee(List<Object> points) {
        double fee = PICKUP_PRICE + DROPOFF_PRICE * (points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            Map<String, Object> from = (Map<String, Object>) points.get(i - 1);
            Map<String, Object> to = (Map<String, Object>) points.get(i);
            if (from.get("latitude") != null && to.get("latitude") != null) {
                double lat1 = Math.toRadians(number(from.get("latitude"), 0));
                double lat2 = Math.toRadians(number(to.get("latitude"), 0));
                double dLon = Math.toRadians(number(to.get("longitude"), 0) - number(from.get("longitude"), 0));
                double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
                fee += Math.round(KILOMETRE_PRICE * 6371 * 2 * Math.asin(Math.sqrt(a)));
            }
        }
        return fee;
    }

    /**
     * The cheapest order of an order's drop-off points (the pickup stays first), found by trying
     * every order: "route" lists the sent points' indices in that order, with both delivery fees.
     */
    @SuppressWarnings("unchecked")
    private Reply optimizeRoute(Call call) {
        List<Object> points = call.body.get("points") instanceof List ? (List<Object>) call.body.get("points") : new ArrayList<>();
        if (points.size() < 3) {
            return new Reply().parameterError("points", "min_length");
        }
        List<Integer> route = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            route.add(i);
        }
        List<Integer> best = new ArrayList<>(route);
        double bestFee = deliveryFee(points);
        double originalFee = bestFee;
        // Heap's algorithm over the drop-offs (indices 1..n-1); a later order wins only when cheaper.
        int n = points.size() - 1;
        int[] counters = new int[n];
        for (int i = 1; i < n; ) {
            if (counters[i] < i) {
                Collections.swap(route, 1 + (i % 2 == 0 ? 0 : counters[i]), 1 + i);
                List<Object> ordered = new ArrayList<>();
                route.forEach(index -> ordered.add(points.get(index)));
                double fee = deliveryFee(ordered);
                if (fee < bestFee) {
                    bestFee = fee;
                    best = new ArrayList<>(route);
                }
                counters[i]++;
                i = 1;
            } else {
                counters[i++] = 0;
            }
        }
        return new Reply().put("route", best).put("delivery_fee", money(bestFee)).put("original_delivery_fee", money(originalFee));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> buildOrder(Map<String, Object> body, List<Object> points, long vehicle, double weight, double insurance) {
        long orderId = nextId++;
        double deliveryFee = deliveryFee(points);
        double weightFee = 0;
        for (int step = 0; step < 3; step++) {
            if (weight > weightStep(vehicle, step)) {
                weightFee = (step + 1) * 50.0;
            }
        }
        double insuranceFee = insuranceTemplates.fee(body.get("insurance_template_code"), Math.round(insurance) / 100.0);
        insurance = insuranceTemplates.amount(body.get("insurance_template_code"), insurance);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("created", now());
        order.put("is_timed", Boolean.TRUE.equals(body.get("is_timed")));
        order.put("matter", body.get("matter") == null ? "" : String.valueOf(body.get("matter")));
        order.put("total_weight", weight);
        order.put("total_weight_label", String.format(Locale.ROOT, "%.0f kg", weight));
        double discount = Math.round(deliveryFee * create.percentOff(body.get("promo_code"))) / 100.0;
        order.put("payment", money(deliveryFee - discount + weightFee + insuranceFee));
        order.put("delivery_fee", money(deliveryFee - discount));
        order.put("promo_code", body.get("promo_code"));
        order.put("status", "new");
        order.put("type", body.get("type") == null ? "standard" : String.valueOf(body.get("type")));
        order.put("payment_method", body.get("payment_method") == null ? "cash" : String.valueOf(body.get("payment_method")));
        order.put("is_rateable", false);
        order.put("is_cancelable", true);
        order.put("is_editable", true);
        order.put("courier_id", null);
        order.put("rating", null);
        order.put("insurance", money(insurance));
        order.put("insurance_fee", money(insuranceFee));
        order.put("vehicle_type_id", vehicle);
        order.put("backpayment_method", body.get("backpayment_method"));
        order.put("backpayment_details", body.get("backpayment_details"));
        order.put("is_motobox_required", Boolean.TRUE.equals(body.get("is_motobox_required")));
        order.put("unread_messages_count", 0);
        List<Object> orderPoints = new ArrayList<>();
        double taking = 0;
        double buyout = 0;
        OffsetDateTime start = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        for (Object item : points) {
            Map<String, Object> sent = (Map<String, Object>) item;
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("point_id", nextId++);
            // Where the recipient of the point follows its courier.
            point.put("tracking_url", getBaseUrl() + "track/" + point.get("point_id"));
            point.put("address", sent.get("address"));
            point.put("phone", sent.get("phone") == null ? null : digits(String.valueOf(sent.get("phone"))));
            point.put("note", sent.get("note"));
            point.put("contact_persone", sent.get("contact_persone"));
            point.put("client_order_id", sent.get("client_order_id"));
            point.put("apartment_number", sent.get("apartment_number"));
            point.put("entrance", sent.get("entrance"));
            point.put("floor", sent.get("floor"));
            point.put("latitude", sent.get("latitude"));
            point.put("longitude", sent.get("longitude"));
            OffsetDateTime from = time(sent.get("required_time_start"));
            OffsetDateTime until = time(sent.get("required_time"));
            point.put("is_empty_time_start", from == null);
            point.put("required_time_start", format(from != null ? from : start));
            point.put("required_time", format(until != null ? until : start.plusHours(2)));
            start = (until != null ? until : start.plusHours(2));
            point.put("visited", null);
            point.put("taking_amount", money(number(sent.get("taking"), 0)));
            point.put("buyout_amount", money(number(sent.get("buyout_amount"), 0)));
            taking += number(sent.get("taking"), 0);
            buyout += number(sent.get("buyout_amount"), 0);
            orderPoints.add(point);
        }
        order.put("taking_amount", money(taking));
        order.put("buyout_amount", money(buyout));
        order.put("backpayment_amount", money(taking + buyout));
        order.put("points", orderPoints);
        return order;
    }

    List<Map<String, Object>> ordersOf(Map<String, Object> client, String category) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (client == null) {
            return result;
        }
        synchronized (orders) {
            for (Map<String, Object> order : orders) {
                if (!client.get("client_id").equals(order.get("client_id"))) {
                    continue;
                }
                boolean finished = "completed".equals(order.get("status")) || "canceled".equals(order.get("status"));
                if (category == null || ("finished".equals(category) == finished)) {
                    result.add(order);
                }
            }
        }
        Collections.reverse(result);
        return result;
    }

    Map<String, Object> findOrder(long orderId, Map<String, Object> client) {
        synchronized (orders) {
            for (Map<String, Object> order : orders) {
                if (((Number) order.get("order_id")).longValue() == orderId
                        && (client == null || client.get("client_id").equals(order.get("client_id")))) {
                    return order;
                }
            }
        }
        return null;
    }

    private Reply orders(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        List<Map<String, Object>> found;
        if (call.param("order_id") != null) {
            Map<String, Object> order = findOrder((long) number(call.param("order_id"), -1), call.client);
            found = order == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(order));
        } else {
            found = page(search(ordersOf(call.client, call.param("status_category")), call.param("search_text")), call);
        }
        // Active orders change as couriers move, so the app is told to refresh them; finished ones don't.
        Object refreshSeconds = "finished".equals(call.param("status_category")) ? null : 30L;
        return reply.put("orders", found).put("couriers", couriersOf(found)).put("refresh_seconds", refreshSeconds);
    }

    /** Orders whose number, matter or an address contains the text, ignoring case. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> search(List<Map<String, Object>> orders, String text) {
        if (text == null || text.trim().isEmpty()) {
            return orders;
        }
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            StringBuilder haystack = new StringBuilder(String.valueOf(order.get("order_id"))).append('\n').append(order.get("matter"));
            for (Object point : (List<Object>) order.get("points")) {
                haystack.append('\n').append(((Map<String, Object>) point).get("address"));
            }
            if (haystack.toString().toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(order);
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int offset = (int) number(call.param("offset"), 0);
        int count = (int) number(call.param("count"), all.size());
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size())));
    }

    private Reply rateOrder(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        Map<String, Object> order = findOrder((long) number(call.param("order_id"), -1), call.client);
        if (order == null) {
            return reply.parameterError("order_id", "invalid_value");
        }
        double rating = number(call.param("rating"), -1);
        if (call.param("rating") == null) {
            return reply.parameterError("rating", "not_nullable");
        }
        if (rating < 1 || rating > 5) {
            return reply.parameterError("rating", rating < 1 ? "min_value" : "max_value");
        }
        if (!Boolean.TRUE.equals(order.get("is_rateable"))) {
            return reply.parameterError("order_id", "invalid_order_status");
        }
        order.put("rating", (long) rating);
        order.put("rating_comment", call.param("comment"));
        order.put("rating_ground_ids", call.body.get("rating_ground_ids"));
        order.put("is_rateable", false);
        return reply;
    }

    private Reply reportProblem(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        if (findOrder((long) number(call.param("order_id"), -1), call.client) == null) {
            reply.parameterError("order_id", "invalid_value");
        }
        String text = call.param("problem_text");
        if (text == null || text.trim().isEmpty()) {
            reply.parameterError("problem_text", "required");
        }
        if (!reply.failed()) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", nextId++);
            message.put("order_id", (long) number(call.param("order_id"), -1));
            message.put("client_id", call.client.get("client_id"));
            message.put("message", text.trim());
            message.put("date", now());
            message.put("is_read", true);
            message.put("sender", call.client.get("name"));
            message.put("receiver", "Support");
            messages.add(message);
        }
        return reply;
    }

    /** The messages of an order (of all the client's orders without one), newest first. */
    private Reply orderMessages(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        long orderId = (long) number(call.param("order_id"), -1);
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (messages) {
            for (Map<String, Object> message : messages) {
                if (call.client.get("client_id").equals(message.get("client_id"))
                        && (orderId <= 0 || ((Number) message.get("order_id")).longValue() == orderId)) {
                    Map<String, Object> json = new LinkedHashMap<>(message);
                    json.remove("client_id");
                    found.add(0, json);
                }
            }
        }
        int size = (int) number(call.param("page-size"), found.size());
        int pageNumber = (int) number(call.param("page"), 0);
        List<Map<String, Object>> page = found.subList(Math.min(pageNumber * size, found.size()), Math.min((pageNumber + 1) * size, found.size()));
        return reply.put("message_list", new ArrayList<>(page));
    }

    private Reply setLastReadMessage(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        long lastId = (long) number(call.param("message_id"), -1);
        boolean found = false;
        synchronized (messages) {
            for (Map<String, Object> message : messages) {
                if (call.client.get("client_id").equals(message.get("client_id"))
                        && ((Number) message.get("id")).longValue() <= lastId) {
                    Map<String, Object> order = Boolean.TRUE.equals(message.get("is_read")) ? null : findOrder(((Number) message.get("order_id")).longValue(), null);
                    if (order != null) {
                        order.put("unread_messages_count", ((Number) order.get("unread_messages_count")).longValue() - 1);
                    }
                    message.put("is_read", true);
                    found |= ((Number) message.get("id")).longValue() == lastId;
                }
            }
        }
        return found ? reply : reply.parameterError("message_id", "invalid_value");
    }

    /** Addresses of the client's orders, newest first, each once. */
    @SuppressWarnings("unchecked")
    private List<Object> recentAddresses(Map<String, Object> client) {
        List<Object> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(client, null)) {
            List<Object> points = (List<Object>) order.get("points");
            for (int index = 0; index < points.size(); index++) {
                Map<String, Object> point = (Map<String, Object>) points.get(index);
                String address = String.valueOf(point.get("address"));
                if (!seen.contains(address)) {
                    seen.add(address);
                    Map<String, Object> recent = new LinkedHashMap<>();
                    recent.put("point_index", (long) index);
                    recent.put("address", address);
                    recent.put("latitude", point.get("latitude"));
                    recent.put("longitude", point.get("longitude"));
                    result.add(recent);
                }
            }
        }
        return result;
    }

    /** Completed orders counted and summed per month, newest first, with the totals apart. */
    private Reply statistics(Map<String, Object> client) {
        Map<String, double[]> months = new LinkedHashMap<>();
        double[] totals = new double[3];
        for (Map<String, Object> order : ordersOf(client, "finished")) {
            if (!"completed".equals(order.get("status"))) {
                continue;
            }
            String created = String.valueOf(order.get("created"));
            double[] month = months.computeIfAbsent(created.substring(0, 7), k -> new double[3]);
            double payment = number(order.get("payment"), 0);
            int addresses = ((List<?>) order.get("points")).size();
            for (double[] sums : Arrays.asList(month, totals)) {
                sums[0] += 1;
                sums[1] += payment;
                sums[2] += addresses;
            }
        }
        List<Object> stats = new ArrayList<>();
        for (Map.Entry<String, double[]> month : months.entrySet()) {
            Map<String, Object> item = statisticsItem(month.getValue());
            item.put("year", Long.parseLong(month.getKey().substring(0, 4)));
            item.put("month", Long.parseLong(month.getKey().substring(5, 7)));
            stats.add(item);
        }
        return new Reply().put("order_stats", stats).put("totals", statisticsItem(totals));
    }

    private static Map<String, Object> statisticsItem(double[] sums) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("count", (long) sums[0]);
        item.put("sum", sums[1]);
        item.put("avg", sums[0] == 0 ? 0.0 : sums[1] / sums[0]);
        item.put("avg_address", sums[2] == 0 ? 0.0 : sums[1] / sums[2]);
        return item;
    }

    /** Points of other clients' orders that are delivered to this client's phone. */
    @SuppressWarnings("unchecked")
    private Reply recipientPoints(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        String phone = String.valueOf(call.client.get("phone"));
        String pointId = call.param("point_id");
        List<Object> foundOrders = new ArrayList<>();
        List<Object> foundPoints = new ArrayList<>();
        synchronized (orders) {
            for (Map<String, Object> order : orders) {
                List<Object> points = (List<Object>) order.get("points");
                for (int i = 1; i < points.size(); i++) {
                    Map<String, Object> point = (Map<String, Object>) points.get(i);
                    if (!phone.equals(point.get("phone")) || phone.equals(order.get("client_phone"))
                            || (pointId != null && !pointId.equals(String.valueOf(point.get("point_id"))))) {
                        continue;
                    }
                    Map<String, Object> inboxOrder = new LinkedHashMap<>();
                    inboxOrder.put("order_id", order.get("order_id"));
                    inboxOrder.put("courier_id", order.get("courier_id") == null ? -1L : order.get("courier_id"));
                    inboxOrder.put("status", order.get("status"));
                    foundOrders.add(inboxOrder);
                    Map<String, Object> inboxPoint = new LinkedHashMap<>();
                    inboxPoint.put("point_id", point.get("point_id"));
                    inboxPoint.put("order_id", order.get("order_id"));
                    inboxPoint.put("address", point.get("address"));
                    inboxPoint.put("latitude", point.get("latitude"));
                    inboxPoint.put("longitude", point.get("longitude"));
                    inboxPoint.put("required_start_datetime", point.get("required_time_start"));
                    inboxPoint.put("required_finish_datetime", point.get("required_time"));
                    inboxPoint.put("is_point_visited", point.get("visited") != null);
                    inboxPoint.put("is_execution_started", "active".equals(order.get("status")));
                    foundPoints.add(inboxPoint);
                }
            }
        }
        if (pointId == null) {
            foundOrders = page(foundOrders, call);
            foundPoints = page(foundPoints, call);
        }
        return reply.put("orders", foundOrders).put("points", foundPoints).put("couriers", couriersOf(foundOrders));
    }

    private Reply courierPreviousPoints(Call call) {
        Reply reply = signedIn(call, new Reply());
        if (reply.failed()) {
            return reply;
        }
        if (findOrder((long) number(call.param("order_id"), -1), call.client) == null) {
            return reply.parameterError("order_id", "invalid_value");
        }
        // No courier moves in this stand-in, so no positions were passed.
        return reply.put("courier_previous_points", new ArrayList<>());
    }

    // ---- helpers ----

    static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("\\D", "");
    }

    private static boolean validPhone(String phone) {
        String digits = digits(phone);
        return digits.length() >= 10 && digits.length() <= 13;
    }

    private static double number(Object value, double fallback) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? fallback : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static OffsetDateTime time(Object value) {
        try {
            return value == null ? null : OffsetDateTime.parse(value.toString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return format(OffsetDateTime.now(ZoneOffset.UTC));
    }

    private static String format(OffsetDateTime time) {
        return time.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        if (query == null) {
            return result;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return result;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}

/*
 * Turns a Request into an OkHttp call and wraps the reply's text in a Response. The method's path
 * goes under the base URL and the parameters become query parameters. The parts decide the body:
 * no part means a GET, one part is posted as it is, and several are posted as a multipart form.
 * The base URL and SessionManager are static volatile fields, so a value set on one thread is seen
 * by calls on others. Without a SessionManager no session is sent or stored.
 */
package com.zenberel.delivery.client.api;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import ru.mibetec.base.model.session.SessionManager;

/**
 * Runs requests of the old layer synchronously, so callers use it off the main thread. The base
 * URL is a setting; the session of the SessionManager goes with every request in the X-Session
 * header, and a reply carrying "session" (null on logout) replaces the stored one.
 */
public final class Api {
    public static final String SESSION_HEADER = "X-Session";

    private static volatile String baseUrl = "https://service.example/api/client/";
    private static volatile SessionManager sessionManager;
    /**
     * One client is shared by all calls so its connections are reused; each connect or read may
     * wait up to 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private Api() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The server every request goes to, ending with "/", e.g. "http://127.0.0.1:8080/api/client/".
     */
    public static void setBaseUrl(String url) {
        // Example: ".../api/client" is stored as ".../api/client/", and a URL that already ends in
        // a slash is kept as it is.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public static void setSessionManager(SessionManager manager) {
        sessionManager = manager;
    }

    public static Response execute(Request request) {
        // Example: base ".../api/client/" with CALCULATE_ORDER gives
        // ".../api/client/calculate-order". Parameters are added in the map's insertion order.
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder().addPathSegments(request.getMethod().getPath());
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url.build());
        // The volatile field is read once, so the same manager both sends the session and receives
        // the new one, even if another thread replaces it meanwhile.
        SessionManager sessions = sessionManager;
        String session = sessions != null ? sessions.getSession() : null;
        if (session != null) {
            builder.header(SESSION_HEADER, session);
        }
        // A single part is posted directly with its own content type. With no parts the builder
        // stays a GET.
        if (request.getParts().size() == 1) {
            Request.PartDescription part = request.getParts().get(0);
            builder.post(RequestBody.create(part.getContent(), MediaType.get(part.getContentType())));
        } else if (!request.getParts().isEmpty()) {
            // With several parts, each is added as a form part without headers of its own, in the
            // order the parts were added.
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Request.PartDescription part : request.getParts()) {
                body.addPart(RequestBody.create(part.getContent(), MediaType.get(part.getContentType())));
            }
            builder.post(body.build());
        }
        Response response;
        // try-with-resources closes the reply after its body is read in full. HTTP status codes
        // are not checked here, so any body is parsed. A missing body becomes empty text, which
        // fails parsing and gives UNEXPECTED_ERROR. An IOException gives NO_CONNECTION.
        try (okhttp3.Response reply = client.newCall(builder.build()).execute()) {
            response = new Response(reply.body() != null ? reply.body().string() : "");
        } catch (IOException e) {
            return new Response(null);
        }
        // Only a reply that has the "session" key touches the stored session: a JSON null clears
        // it, and any other value is stored as text.
        if (sessions != null && response.getJson() != null && response.getJson().has("session")) {
            sessions.setSession(response.getJson().isNull("session") ? null : response.getJson().optString("session"));
        }
        return response;
    }
}

// Server stand-in: the calls the app makes at start (update check, migration popup, maintenance, promos, survey, config switches).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the service tells the app when it starts. Each answer comes from the state a test sets: the
 * newest build, a migration popup, the use cases closed for maintenance, and the promos on
 * offer. Survey answers sent in are kept.
 */
public final class StartRoutes {
    private volatile int latestVersionCode;
    private volatile String latestVersion;
    private volatile boolean updateRequired;
    private volatile String migrationPhase;
    private final List<String> maintenanceUseCases = new ArrayList<>();
    private final List<Map<String, Object>> promos = new ArrayList<>();
    private final List<Object> surveyResults = new ArrayList<>();
    private final List<Map<String, Object>> surveyQuestions = new ArrayList<>();
    /** Fields of the client and server configs that the service sends only once a test turns them on. */
    private final Map<String, Object> clientConfig = new ConcurrentHashMap<>();
    private final Map<String, Object> serverConfig = new ConcurrentHashMap<>();

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("app-update", this::appUpdate);
        routes.put("migration-popup", call -> migrationPopup());
        routes.put("maintenance", call -> {
            synchronized (maintenanceUseCases) {
                return new StubServer.Reply().put("use_cases", new ArrayList<>(maintenanceUseCases));
            }
        });
        routes.put("promos", call -> {
            synchronized (promos) {
                return new StubServer.Reply().put("promos", new ArrayList<>(promos));
            }
        });
        routes.put("survey", call -> {
            synchronized (surveyQuestions) {
                return new StubServer.Reply().put("questions", new ArrayList<>(surveyQuestions));
            }
        });
        routes.put("survey-result", call -> {
            synchronized (surveyResults) {
                surveyResults.add(call.body.get("answers"));
            }
            synchronized (surveyQuestions) {
                surveyQuestions.clear();
            }
            return new StubServer.Reply();
        });
    }

    /** A newer build than the one asking is offered; none when the asking build is the newest. */
    private StubServer.Reply appUpdate(StubServer.Call call) {
        StubServer.Reply reply = new StubServer.Reply();
        String asked = call.param("version_code");
        int code = asked == null ? 0 : (int) Double.parseDouble(asked);
        if (latestVersion != null && code < latestVersionCode) {
            reply.put("version", latestVersion).put("is_required", updateRequired);
        }
        return reply;
    }

    private StubServer.Reply migrationPopup() {
        StubServer.Reply reply = new StubServer.Reply();
        if (migrationPhase != null) {
            reply.put("phase", migrationPhase).put("image_url", "");
        }
        return reply;
    }

    public void setLatestVersion(String version, int versionCode, boolean required) {
        latestVersion = version;
        latestVersionCode = versionCode;
        updateRequired = required;
    }

    public void setMigrationPhase(String phase) {
        migrationPhase = phase;
    }

    public void setMaintenance(String... useCases) {
        synchronized (maintenanceUseCases) {
            maintenanceUseCases.clear();
            maintenanceUseCases.addAll(List.of(useCases));
        }
    }

    public void addPromo(String type, String url) {
        Map<String, Object> promo = new LinkedHashMap<>();
        promo.put("type", type);
        promo.put("url", url);
        synchronized (promos) {
            promos.add(promo);
        }
    }

    /** The client config sends field with value from now on (top_up_url, is_app_review_enabled, buyout_order, ...). */
    public void setClientConfig(String field, Object value) {
        clientConfig.put(field, value);
    }

    /** The server config sends field with value from now on (nps_survey). */
    public void setServerConfig(String field, Object value) {
        serverConfig.put(field, value);
    }

    Map<String, Object> getClientConfig() {
        return clientConfig;
    }

    Map<String, Object> getServerConfig() {
        return serverConfig;
    }

    /** A question of the survey the client is asked to answer, until they send one. */
    public void addSurveyQuestion(long id, String text, String... answers) {
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            options.add(Map.of("id", id * 100 + i, "text", answers[i]));
        }
        synchronized (surveyQuestions) {
            surveyQuestions.add(Map.of("id", id, "text", text, "answers", options));
        }
    }

    public List<Object> getSurveyResults() {
        synchronized (surveyResults) {
            return new ArrayList<>(surveyResults);
        }
    }
}

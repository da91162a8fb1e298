// Stand-in for AppMetrica (not served by any registry): accepts the calls, reports nothing.
package com.yandex.metrica;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    /**
     * Dropped here; AppMetrica reports it.
     */
    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }

    public static void setUserProfileID(String profileId) {
    }
}

// Stand-in for the PostHog Android SDK (not served by any registry): keeps the installation's distinct id, sends nothing.
package com.posthog.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

public class PostHog {
    private final SharedPreferences preferences;

    public PostHog(Context context) {
        preferences = context.getSharedPreferences("posthog", Context.MODE_PRIVATE);
    }

    /** The id events of this installation go under; made once and kept. */
    public synchronized String distinctId() {
        String id = preferences.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", id).apply();
        }
        return id;
    }

    /**
     * Dropped here; PostHog queues events and sends them.
     */
    public void capture(String event, Map<String, Object> properties) {
    }

    public void identify(Map<String, Object> userProperties) {
    }
}

// Stand-in for Firebase Remote Config, which no registry here serves: the values its backend serves are
// the ones a test sets with serve(); fetchAndActivate() makes them the active ones, over the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    /** What the backend serves, by key. */
    private static final Map<String, String> served = new ConcurrentHashMap<>();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The backend serves value under key from now on; null serves none. Not in the real SDK: the console's part. */
    public static void serve(String key, String value) {
        if (value == null) served.remove(key);
        else served.put(key, value);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    /** Fetches what the backend serves and activates it; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(served);
        active.clear();
        active.putAll(served);
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.getOrDefault(key, "");
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : defaults.keySet()) if (key.startsWith(prefix)) keys.add(key);
        for (String key : active.keySet()) if (key.startsWith(prefix)) keys.add(key);
        return keys;
    }
}

/*
 * Writes to the given preferences only; each call applies its own edit, which updates memory at
 * once and persists to disk in the background.
 */
package storage

import android.content.SharedPreferences

/**
 * Values testers set in place of config fields, by the field's key; clearing a key brings back
 * the config's own value.
 */
class FieldStorage(private val preferences: SharedPreferences) {

    fun setValue(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * A later write of either type replaces the earlier value under the same key.
     */
    fun setValue(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun clearValue(key: String) {
        preferences.edit().remove(key).apply()
    }
}

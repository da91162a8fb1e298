package ru.mibetec.base.model.device_id

import android.content.SharedPreferences
import java.util.UUID

/**
 * An id of this installation: 64 hex digits, made once and kept.
 */
class DeviceIdProvider(private val preferences: SharedPreferences) {

    @Synchronized
    fun getDeviceId(): String {
        preferences.getString(KEY, null)?.let { return it }
        val id = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "")
        preferences.edit().putString(KEY, id).apply()
        return id
    }

    private companion object {
        const val KEY = "device_id"
    }
}

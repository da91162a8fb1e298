/*
 * Returns the installation id stored in preferences, creating and storing it on the first call;
 * later calls return the stored value unchanged.
 */
package ru.mibetec.base.model.device_id

import android.content.Context
import java.security.MessageDigest
import java.util.UUID

/**
 * A stable id of this installation: 40 hex characters, the SHA-1 of a random UUID made on first
 * use and kept in the app's preferences.
 */
class DeviceIdProvider(private val context: Context) {
    fun getDeviceId(): String {
        val preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        preferences.getString(KEY, null)?.let { return it }
        val digest = MessageDigest.getInstance("SHA-1").digest(UUID.randomUUID().toString().toByteArray())
        // Each of the 20 digest bytes becomes two lowercase hex digits, e.g. 10 gives "0a" and -1
        // gives "ff", which makes 40 characters.
        val id = digest.joinToString("") { "%02x".format(it) }
        preferences.edit().putString(KEY, id).apply()
        return id
    }

    private companion object {
        const val KEY = "device_id"
    }
}

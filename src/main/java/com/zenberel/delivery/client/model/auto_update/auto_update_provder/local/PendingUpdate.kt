/*
 * The version string as the server sent it, with a necessity that AutoUpdateProvider derives from
 * is_required.
 */
package com.zenberel.delivery.client.model.auto_update.auto_update_provder.local

/**
 * A newer version the user should install; REQUIRED blocks the app, OPTIONAL is only suggested.
 */
data class PendingUpdate(val version: String, val necessity: Necessity) {
    enum class Necessity { REQUIRED, OPTIONAL }
}

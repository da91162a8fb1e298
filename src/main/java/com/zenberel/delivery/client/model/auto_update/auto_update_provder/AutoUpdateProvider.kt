/*
 * checkForUpdate asks the server about this build's versionCode and stores the answer in a
 * volatile field. getPendingUpdate reads that field and hides an OPTIONAL update that
 * postponeUpdate recorded within the last day, using two SharedPreferences keys. Until a check has
 * succeeded, current is null: the state value is null, getPendingUpdate returns null and
 * postponeUpdate does nothing. A check must therefore finish before the other calls mean anything.
 */
package com.zenberel.delivery.client.model.auto_update.auto_update_provder

import android.content.SharedPreferences
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.local.AutoUpdateState
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.local.PendingUpdate
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.local.UpdateStatus
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.remote.AutoUpdateApi
import io.reactivex.Completable
import org.joda.time.DateTime

/**
 * Asks the server whether a newer build exists. An optional update that the user postponed is not
 * offered again for a day; a required one always is.
 */
class AutoUpdateProvider(
    private val api: AutoUpdateApi,
    private val preferences: SharedPreferences,
    private val versionName: String,
    private val versionCode: Int,
) {
    /**
     * Each call to value() reads the field again, so a handle taken early still sees later checks.
     */
    fun interface StateValue {
        fun value(): AutoUpdateState?
    }

    /**
     * Volatile so a value written on the network thread is seen by readers on other threads.
     */
    @Volatile
    private var current: AutoUpdateState? = null

    fun state(): StateValue = StateValue { current }

    fun currentVersion(): String = versionName

    fun checkForUpdate(): Completable =
        api.checkUpdate(versionCode)
            .doOnSuccess { dto ->
                val update = dto.version?.let {
                    // A missing or false is_required counts as OPTIONAL.
                    PendingUpdate(it, if (dto.isRequired == true) PendingUpdate.Necessity.REQUIRED else PendingUpdate.Necessity.OPTIONAL)
                }
                // A null version gives UP_TO_DATE with no pending update.
                current = AutoUpdateState(if (update != null) UpdateStatus.AVAILABLE else UpdateStatus.UP_TO_DATE, update)
            }
            .ignoreElement()

    fun getPendingUpdate(): PendingUpdate? {
        val update = current?.pendingUpdate ?: return null
        if (update.necessity == PendingUpdate.Necessity.OPTIONAL) {
            val postponedVersion = preferences.getString(KEY_POSTPONED_VERSION, null)
            val postponedAt = preferences.getLong(KEY_POSTPONED_AT, 0L)
            // A postponement is tied to one version string, so a newer version shows at once.
            // Example: "2.1" postponed at 10:00; the next day at 09:59 less than 86,400,000 ms
            // have passed and it stays hidden; at 10:00 it is shown again. REQUIRED updates skip
            // this check.
            if (postponedVersion == update.version && DateTime.now().millis - postponedAt < POSTPONE_MILLIS) {
                return null
            }
        }
        return update
    }

    fun postponeUpdate() {
        val update = current?.pendingUpdate ?: return
        preferences.edit()
            .putString(KEY_POSTPONED_VERSION, update.version)
            .putLong(KEY_POSTPONED_AT, DateTime.now().millis)
            .apply()
    }

    private companion object {
        const val KEY_POSTPONED_VERSION = "postponed_version"
        const val KEY_POSTPONED_AT = "postponed_at"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
         */
        const val POSTPONE_MILLIS = 24L * 60 * 60 * 1000
    }
}

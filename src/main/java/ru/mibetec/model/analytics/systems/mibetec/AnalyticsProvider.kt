/*
 * Sends chat-targeted events to the service's server. Pushes that reached the device are kept in
 * preferences until a sync reports them: registerPush adds an id, and syncPushStatuses sends every
 * pending id and, on success, removes only those sent. Both do their read-modify-write of the
 * stored set under this object's lock, so concurrent calls do not lose ids.
 */
package ru.mibetec.model.analytics.systems.mibetec

import analytics.AnalyticsSystem
import android.content.SharedPreferences
import io.reactivex.Completable
import logging.Logger
import requests.AnalyticsRequest
import requests.PushDeliveryStatusRequest
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.analytics.systems.mibetec.remote.MibetecAnalyticsApi
import schedulers.AppSchedulers

/**
 * The service's own analytics. Events addressed to the support chat go to the server, which shows
 * them beside the client's chat; pushes that reached the device are reported as delivered. Push
 * ids wait in [preferences] until the server has taken them, so ids of a failed report go with the
 * next one.
 */
class AnalyticsProvider(
    private val api: MibetecAnalyticsApi,
    private val preferences: SharedPreferences,
) : AnalyticsSystem() {

    /**
     * Through Analytics, only events whose systems include CHAT reach logEvent.
     */
    override val type: AnalyticsSystemType = AnalyticsSystemType.CHAT

    override fun logEvent(event: Event) {
        // Fire-and-forget on the io scheduler. A failure is only logged, and the event is not kept
        // for a retry.
        api.logEvent(AnalyticsRequest(event.nameFor(type), event.params()))
            .subscribeOn(AppSchedulers.io())
            .subscribe({}, { Logger.error(it, TAG) { "Failed to log ${event.name}" } })
    }

    override fun setUserProperty(property: UserProperty) {
        // The server knows the client; properties are not sent.
    }

    fun registerPush(pushId: String): Completable = Completable.fromAction {
        synchronized(this) {
            preferences.edit().putStringSet(PENDING_PUSHES, pendingPushes() + pushId).apply()
        }
    }

    /**
     * Deferred, so pending ids are read at subscribe time, not when the Completable is built.
     */
    fun syncPushStatuses(): Completable = Completable.defer {
        val ids = synchronized(this) { pendingPushes() }
        if (ids.isEmpty()) {
            Completable.complete()
        } else {
            api.updatePushDeliveryStatus(PushDeliveryStatusRequest(ids.sorted()))
                .ignoreElement()
                .doOnComplete {
                    synchronized(this) {
                        // Example: {a, b} are sent and c is registered meanwhile; afterwards {c}
                        // remains. On error, nothing is removed.
                        preferences.edit().putStringSet(PENDING_PUSHES, pendingPushes() - ids).apply()
                    }
                }
        }
    }

    /**
     * The set that preferences return must not be changed, so it is copied.
     */
    private fun pendingPushes(): Set<String> = preferences.getStringSet(PENDING_PUSHES, null).orEmpty().toSet()

    private companion object {
        const val TAG = "MibetecAnalytics"
        const val PENDING_PUSHES = "pending_push_deliveries"
    }
}

/*
 * init builds the system list and hands it to start, which installs it together with the persisted
 * set of once-only event names; until then, the list is empty and events are dropped. track and
 * setUserProperty pick recipients by the types the event or property names, while onOpenUrl goes
 * to every system. Once-only events and set-once properties are checked and marked under this
 * object's lock, so two threads cannot both send one.
 */
package ru.mibetec.model.analytics

import analytics.AnalyticsSystem
import android.app.Application
import android.net.Uri
import app.analytics.facebook.FacebookAnalyticsSystem
import com.borzodelivery.base.jsonstorage.JsonStorage
import config.DebugSettings
import firebase.FirebaseAnalyticsSystem
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.analytics.systems.adjust.AdjustAnalytics
import ru.mibetec.model.analytics.systems.dry_run.DryRunAnalytics
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalytics
import ru.mibetec.model.attribution.AttributionProvider2
import tracking.TrackingRepository

/**
 * The one way into analytics: each event and user property goes to every enabled system it is
 * addressed to; the dry-run system, where enabled, sees all of them.
 */
object Analytics {
    /**
     * Volatile so that a list installed by start on one thread is seen by threads that track;
     * start replaces the list whole.
     */
    @Volatile
    private var systems: List<AnalyticsSystem> = emptyList()
    /**
     * Until start replaces it, marks go to this HashSet, which start then drops.
     */
    private var sentSingleEvents: MutableSet<String> = HashSet()

    /**
     * Remembers which set-once user properties were set; null until [init].
     */
    private var setOnceProperties: JsonStorage? = null

    /**
     * Starts every system of the app: Firebase, Adjust, Facebook, PostHog and the service's own
     * analytics, and in debug builds the dry run. Once-only events and set-once properties are
     * remembered across launches.
     */
    @JvmStatic
    fun init(
        application: Application,
        attributionProvider: AttributionProvider2,
        mibetecAnalytics: AnalyticsProvider,
        trackingRepository: TrackingRepository,
        postHogAnalytics: PostHogAnalytics,
        storage: JsonStorage,
    ) {
        // List order is delivery order: Firebase sees each event first, and the dry run sees it
        // last.
        val systems = mutableListOf(
            FirebaseAnalyticsSystem(application, attributionProvider),
            AdjustAnalytics(application, attributionProvider),
            FacebookAnalyticsSystem(application),
            postHogAnalytics,
            mibetecAnalytics,
        )
        if (DebugSettings.isDebug()) {
            systems += DryRunAnalytics(attributionProvider)
        }
        // Set before start runs, so a property set right after start is already checked against
        // this storage.
        setOnceProperties = storage.subStorage("analytics_set_once")
        start(systems, trackingRepository.sentSingleEvents)
    }

    /**
     * [sentSingleEvents] holds the names of the once-only events already sent, and is kept by the
     * caller across launches.
     */
    @JvmStatic
    fun start(systems: List<AnalyticsSystem>, sentSingleEvents: MutableSet<String>) {
        this.systems = systems
        this.sentSingleEvents = sentSingleEvents
    }

    @JvmStatic
    fun track(event: Event) {
        if (event.behavior == Event.Behavior.SINGLE) {
            synchronized(this) {
                // The name is marked before any system is called, so a later call returns here
                // even if no system took the event.
                if (!sentSingleEvents.add(event.name)) return
            }
        }
        // Example: in a debug build, an event for [FIREBASE] reaches Firebase and the dry run
        // only.
        systems.filter { it.type == AnalyticsSystemType.DRY_RUN || it.type in event.systems }
            .forEach { it.logEvent(event) }
    }

    /**
     * A set-once property with a value goes out the first time only.
     */
    @JvmStatic
    fun setUserProperty(property: UserProperty) {
        if (property.behavior == UserProperty.Behavior.SET_ONCE && property.value != null) {
            // With no storage, as when start ran without init, the property is sent every time. A
            // null value skips the check and never clears the mark.
            setOnceProperties?.let { storage ->
                synchronized(this) {
                    if (storage.getBoolean(property.name, false)) return
                    storage.putBoolean(property.name, true)
                }
            }
        }
        systems.filter { it.type == AnalyticsSystemType.DRY_RUN || it.type in property.systems }
            .forEach { it.setUserProperty(property) }
    }

    @JvmStatic
    fun onOpenUrl(url: Uri) {
        // Every system gets the URL, whatever its type.
        systems.forEach { it.onOpenUrl(url) }
    }

    /**
     * The remote config in effect, as user properties in PostHog, so its events can be split by it.
     */
    @JvmStatic
    fun setRemoteConfigEntries(entries: Map<String, String>) {
        entries.forEach { (key, value) ->
            setUserProperty(UserProperty(key, value, listOf(AnalyticsSystemType.POSTHOG)))
        }
    }
}

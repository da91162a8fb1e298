package ru.mibetec.model.analytics

import analytics.AnalyticsSystem
import android.net.Uri
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * The one way into analytics: each event and user property goes to every enabled system it is
 * addressed to; the dry-run system, where enabled, sees all of them.
 */
object Analytics {
    @Volatile
    private var systems: List<AnalyticsSystem> = emptyList()
    private var sentSingleEvents: MutableSet<String> = HashSet()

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
                if (!sentSingleEvents.add(event.name)) return
            }
        }
        systems.filter { it.type == AnalyticsSystemType.DRY_RUN || it.type in event.systems }
            .forEach { it.logEvent(event) }
    }

    @JvmStatic
    fun setUserProperty(property: UserProperty) {
        systems.filter { it.type == AnalyticsSystemType.DRY_RUN || it.type in property.systems }
            .forEach { it.setUserProperty(property) }
    }

    @JvmStatic
    fun onOpenUrl(url: Uri) {
        systems.forEach { it.onOpenUrl(url) }
    }
}

/*
 * Sends every PostHog-targeted event to PostHog with the common properties merged in, and passes
 * each property to identify as a one-entry map. postHog() exposes the client for other callers.
 */
package ru.mibetec.model.analytics.systems.posthog

import analytics.AnalyticsSystem
import android.content.Context
import com.posthog.android.PostHog
import ru.mibetec.base.utils.toAnalyticsValue
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * Product analytics in PostHog. Every event also carries the app version, the device and the
 * country in effect.
 */
class PostHogAnalytics(context: Context, private val environment: PostHogEnvironment) : AnalyticsSystem() {

    /**
     * Built from the application context, so no activity is held.
     */
    private val postHog = PostHog(context.applicationContext)

    override val type: AnalyticsSystemType = AnalyticsSystemType.POSTHOG

    fun postHog(): PostHog = postHog

    override fun logEvent(event: Event) {
        // Common properties are added last, so they replace any parameter with the same key, such
        // as "country". They are read anew for each event.
        postHog.capture(event.nameFor(type), event.params() + commonProperties())
    }

    override fun setUserProperty(property: UserProperty) {
        postHog.identify(mapOf(property.name to property.value))
    }

    private fun commonProperties(): Map<String, Any> = mapOf(
        "app_version" to environment.system.version,
        "os_version" to environment.system.osVersion,
        "device_model" to environment.system.deviceModel,
        "country" to environment.countryProvider.country().name.toAnalyticsValue(),
    )
}

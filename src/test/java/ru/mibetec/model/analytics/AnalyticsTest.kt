package ru.mibetec.model.analytics

import analytics.AnalyticsSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.model.analytics.events.ClientAppLaunchedEvent
import ru.mibetec.model.analytics.events.ClientFirstVisitEvent
import ru.mibetec.model.analytics.events.CountryChangedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.ProductSelectOpenedEvent
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTest {
    private class Recorder(override val type: AnalyticsSystemType) : AnalyticsSystem() {
        val events = mutableListOf<String>()
        override fun logEvent(event: Event) { events += event.nameFor(type) }
        override fun setUserProperty(property: UserProperty) {}
    }

    private val firebase = Recorder(AnalyticsSystemType.FIREBASE)
    private val posthog = Recorder(AnalyticsSystemType.POSTHOG)
    private val adjust = Recorder(AnalyticsSystemType.ADJUST)

    @Test
    fun eventReachesOnlyTheSystemsItNamesUnderTheirNames() {
        Analytics.start(listOf(firebase, posthog, adjust), HashSet())
        Analytics.track(ProductSelectOpenedEvent())
        assertEquals(listOf("productSelect_opened"), firebase.events)
        assertEquals(listOf("client_productSelect_opened"), posthog.events)
        assertEquals(emptyList<String>(), adjust.events)
    }

    @Test
    fun singleEventIsSentOnceWhileRepeatableOnesRepeat() {
        val sent = HashSet<String>()
        Analytics.start(listOf(firebase, posthog), sent)
        repeat(2) { Analytics.track(ClientFirstVisitEvent()) }
        repeat(2) { Analytics.track(ClientAppLaunchedEvent(false)) }
        assertEquals(listOf("client_first_visit"), firebase.events)
        assertEquals(listOf("client_first_visit", "client_app_launched", "client_app_launched"), posthog.events)
        assertEquals(setOf("client_first_visit"), sent)
    }

    @Test
    fun paramsComeFromMarkedFieldsOfKotlinAndJavaEvents() {
        assertEquals(mapOf("old_country_code" to "ru", "selected_country_code" to "kz"), CountryChangedEvent("ru", "kz").params())
        assertEquals(mapOf("is_first_launch" to true), ClientAppLaunchedEvent(true).params())
        assertEquals("true", ClientAppLaunchedEvent(true).buildParams().getString("is_first_launch"))
    }
}

/*
 * Tests how Analytics hands events to analytics systems. Recorder systems log each event under the
 * name it gives for their type. start takes the systems plus a set of names of once-only events
 * already sent, which Analytics adds to. Because Analytics is called statically, every test first
 * calls start or init with its own systems. The last test runs init with the real service parts
 * against a StubServer and waits for the event to arrive there.
 */
package ru.mibetec.model.analytics

import analytics.AnalyticsSystem
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.borzodelivery.base.jsonstorage.JsonStorage
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.stub.StubServer
import deviceinfo.SystemInfo
import io.reactivex.Observable
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.country.CountryRepository
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionProvider
import ru.mibetec.model.analytics.events.RatingSentEvent
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.analytics.systems.mibetec.remote.MibetecAnalyticsApi
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalyticsFactory
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.attribution.AttributionProvider2
import ru.mibetec.model.attribution.local.LocalAttribution
import tracking.TrackingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    /** Records the names of the events logged to it, as its system gets them. */
    internal class Recorder(override val type: AnalyticsSystemType) : AnalyticsSystem() {
        /**
         * Holds nameFor(type) of each logged event, so the asserts compare the names this system
         * sees; user properties are dropped.
         */
        val events = mutableListOf<String>()
        override fun logEvent(event: Event) { events += event.nameFor(type) }
        override fun setUserProperty(property: UserProperty) {}
    }

    /**
     * JUnit makes a new instance of the test class for each test, so these recorders start empty
     * every time.
     */
    private val firebase = Recorder(AnalyticsSystemType.FIREBASE)
    private val posthog = Recorder(AnalyticsSystemType.POSTHOG)
    private val adjust = Recorder(AnalyticsSystemType.ADJUST)

    @Test
    fun eventReachesOnlyTheSystemsItNamesUnderTheirNames() {
        Analytics.start(listOf(firebase, posthog, adjust), HashSet())
        Analytics.track(ProductSelectOpenedEvent())
        // Firebase gets the bare name and PostHog the client_-prefixed one for the same event.
        assertEquals(listOf("productSelect_opened"), firebase.events)
        assertEquals(listOf("client_productSelect_opened"), posthog.events)
        // Adjust gets nothing, as this event does not name it.
        assertEquals(emptyList<String>(), adjust.events)
    }

    @Test
    fun singleEventIsSentOnceWhileRepeatableOnesRepeat() {
        val sent = HashSet<String>()
        Analytics.start(listOf(firebase, posthog), sent)
        // Tracked twice, the first-visit event reaches each system once, and its name is added to
        // the sent set.
        repeat(2) { Analytics.track(ClientFirstVisitEvent()) }
        repeat(2) { Analytics.track(ClientAppLaunchedEvent(false)) }
        // Firebase gets no app-launched event at all, while PostHog gets both launches.
        assertEquals(listOf("client_first_visit"), firebase.events)
        assertEquals(listOf("client_first_visit", "client_app_launched", "client_app_launched"), posthog.events)
        assertEquals(setOf("client_first_visit"), sent)
    }

    @Test
    fun paramsComeFromMarkedFieldsOfKotlinAndJavaEvents() {
        assertEquals(mapOf("old_country_code" to "ru", "selected_country_code" to "kz"), CountryChangedEvent("ru", "kz").params())
        assertEquals(mapOf("is_first_launch" to true), ClientAppLaunchedEvent(true).params())
        // params() keeps the Boolean, while buildParams stores it as the string "true".
        assertEquals("true", ClientAppLaunchedEvent(true).buildParams().getString("is_first_launch"))
    }

    @Test
    fun initStartsTheServicesOwnAnalyticsAndKeepsOnceOnlyEventsAcrossLaunches() {
        // Started just before try, so finally stops it even when an assert fails.
        val server = StubServer.start()
        try {
            Api.setBaseUrl(server.baseUrl)
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val prefs = app.getSharedPreferences("analytics", Context.MODE_PRIVATE)
            // Reports no current attribution and never emits an update.
            val attribution = object : AttributionProvider2 {
                override fun saveAttribution(attribution: LocalAttribution) {}
                override fun onAttributionRequested() {}
                override fun getCurrentAttribution(): LocalAttribution? = null
                override fun getAttributionUpdates(): Observable<LocalAttribution> = Observable.never()
            }
            // The analytics API is built with no session.
            val api = ApiBuilder(object : SessionProvider { override val session: String? = null }).build(MibetecAnalyticsApi::class.java)
            // The AppConfigProvider2 proxy throws on any call, so the test fails if building
            // PostHog analytics reads app config.
            val postHog = PostHogAnalyticsFactory().create(
                java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfigProvider2::class.java)) { _, _, _ -> error("unused") } as AppConfigProvider2,
                 CountryProvider(CountryRepository(app)), SystemInfo(app), app
            )
            Analytics.init(app, attribution, AnalyticsProvider(api, prefs), TrackingRepository(prefs), postHog, JsonStorage(app))

            Analytics.track(RatingSentEvent.INSTANCE)
            Analytics.track(ClientFirstVisitEvent())

            // Sending happens off the test thread, so the test polls every 20 ms for up to five
            // seconds until the server holds any event.
            val deadline = System.currentTimeMillis() + 5000
            while (server.analytics.events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // Only rating_sent reaches the service's own endpoint; the first-visit event does not.
            assertEquals(listOf("rating_sent"), server.analytics.events.map { it["event"] })
            // A new TrackingRepository over the same preferences still lists the first visit, so a
            // later launch would not send it again.
            assertTrue("client_first_visit" in TrackingRepository(prefs).sentSingleEvents)
        } finally {
            server.stop()
        }
    }
}

/*
 * Tests two parts that keep state in an AppDatabase: the server config resource and the
 * attribution provider. The config resource falls back to bundled values until update fetches the
 * stub server's config. It saves that config, so a new resource over the same database starts from
 * it. The attribution provider is fed saves and checked on what it emits, stores and reports as
 * current.
 */
package ru.mibetec.model.appconfig

import androidx.test.core.app.ApplicationProvider
import com.borzodelivery.base.jsonstorage.JsonStorage
import com.google.gson.Gson
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.stub.StubServer
import database.AppDatabase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.ResourceProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.base.model.session.SessionProvider
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.model.attribution.AttributionProvider
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.appconfig.server.remote.AppServerConfigApi
import ru.mibetec.model.attribution.local.AttributionDao
import ru.mibetec.model.attribution.local.AttributionSource
import ru.mibetec.model.attribution.local.LocalAttribution
import time.Clock

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppConfigAndAttributionTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Each call builds a new resource over the given database, with an unauthenticated API,
     * country IN and a fresh Clock.
     */
    private fun serverConfig(database: AppDatabase) = AppServerConfigNetworkResource(
        ApiBuilder(object : SessionProvider { override val session: String? = null }).build(AppServerConfigApi::class.java),
        ResourceProvider(context), Country.IN, Gson(), Clock(), database,
    )

    /**
     * Takes the first value observe emits; the !! fails the test if that value carries no data.
     */
    private fun current(resource: AppServerConfigNetworkResource) = resource.observe().blockingFirst().data()!!

    @Test
    fun serverConfigIsTheBundledOneUntilTheServerAnswersAndIsKeptAfterwards() {
        val database = AppDatabase(context, "config.db")
        val resource = serverConfig(database)
        // Before any update, the bundled config allows only NO_OPERATION.
        assertEquals(listOf(MoneyOperation.NO_OPERATION), current(resource).moneyOperations)

        resource.update().blockingGet()

        assertEquals(listOf(MoneyOperation.NO_OPERATION, MoneyOperation.TAKE_MONEY), current(resource).moneyOperations)
        assertFalse(current(resource).isBuyoutEnabled)
        // A new resource on the same database reads the saved config without calling update.
        assertEquals(listOf(MoneyOperation.NO_OPERATION, MoneyOperation.TAKE_MONEY), current(serverConfig(database)).moneyOperations)
    }

    @Test
    fun anAttributionIsSavedAndAnnouncedOnceAndAnOrganicOneReplacesNoOther() {
        // Computation and IO work run at once on the calling thread, so each save is finished when
        // the call returns; finally resets both handlers.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val database = AppDatabase(context, "attribution.db")
            val provider = AttributionProvider(
                JsonStorage(context), AuthProvider(SessionManager(context)),
                ApiBuilder(object : SessionProvider { override val session: String? = null }), database,
            )
            // Subscribed before any save so the test observer sees every emission.
            val updates = provider.getAttributionUpdates().test()
            val ads = LocalAttribution(AttributionSource.ADJUST, "ads", "summer", DateTime.now())

            provider.saveAttribution(ads)
            // Saving an equal attribution again must not emit or store a second copy.
            provider.saveAttribution(ads)
            // The organic attribution comes after one is already saved, so it neither replaces it
            // nor is announced.
            provider.saveAttribution(LocalAttribution(AttributionSource.ADJUST, "organic", null, DateTime.now()))

            updates.assertValues(ads)
            assertEquals(listOf(ads), database.dao(AttributionDao::class.java).getAll())
            assertEquals(ads, provider.getCurrentAttribution())
        } finally {
            RxJavaPlugins.reset()
        }
    }
}

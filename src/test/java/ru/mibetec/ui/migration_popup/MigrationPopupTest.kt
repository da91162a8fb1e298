/*
 * Checks, under Robolectric, how the migration popup reported by a local StubServer flows through
 * MigrationPopupProvider and MigrationPopupPresenter to the popup view and the main screen's
 * listener. Each test starts its own server, sets the phase the server should report, loads the
 * popup through the provider and then drives the presenter. A Recorder plays both the view and the
 * listener and logs each call as a string, so the tests can assert on the order of calls.
 */
package ru.mibetec.ui.migration_popup

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.stub.StubServer
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.ui.orders_list.ListsTestApp
import ru.mibetec.model.migration_popup.MigrationPopupProvider
import ru.mibetec.model.migration_popup.remote.MigrationPopupApi
import strings.DefaultStringProvider

/** The migration popup the server announces at start, as the main screen's popup shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApp::class)
class MigrationPopupTest {
    private lateinit var server: StubServer
    private val context get() = ApplicationProvider.getApplicationContext<ListsTestApp>()

    @Before
    fun startServer() {
        server = StubServer.start()
        // This runs in @Before so that the base URL is set before any test builds the API in
        // loadedProvider.
        Api.setBaseUrl(server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    private fun loadedProvider(phase: String): MigrationPopupProvider {
        // Chooses the phase the server reports; it has to be set before the load below.
        server.start.setMigrationPhase(phase)
        val api = ApiBuilder(SessionManager(context)).build(MigrationPopupApi::class.java)
        // blockingAwait waits until loading completes and rethrows any loading error, so a failed
        // load fails the test instead of leaving no popup.
        return MigrationPopupProvider(api, context.getSharedPreferences("migration_popup", Context.MODE_PRIVATE))
            .also { it.loadMigrationPopup().blockingAwait() }
    }

    /** Records what the presenter asks of the popup and of the main screen. */
    private class Recorder : MigrationPopupView, MigrationPopupListener {
        /**
         * Kept in call order; the tests check first() for the texts and takeLast(2) for the final
         * actions.
         */
        val calls = mutableListOf<String>()
        override fun loadImage(url: String) {}
        override fun setTexts(title: String, description: String) { calls += "texts:$title|$description" }
        override fun setTitle(title: CharSequence) { calls += "button:$title" }
        override fun setSubtitle(title: CharSequence) { calls += "action:$title" }
        override fun hideSubtitle() { calls += "noAction" }
        override fun showRequiredLayout() { calls += "required" }
        override fun dismissPopup() { calls += "dismiss" }
        override fun closeApp() { calls += "closeApp" }
        override fun openMessenger(messageId: String) { calls += "messenger:$messageId" }
        override fun openStore() { calls += "store" }
        override fun openUrl(url: String) { calls += "url:$url" }
        override fun onStartRouting() { calls += "route" }
    }

    /**
     * The !! throws if loading stored no popup, which fails the test before any click.
     */
    private fun presenter(provider: MigrationPopupProvider, recorder: Recorder) =
        MigrationPopupPresenter(provider.getMigrationPopup()!!, provider, DefaultStringProvider(emptyMap(), context, Locale.US))
            .apply { attachListener(recorder); attachView(recorder) }

    @Test
    fun announcedPopupIsShownOnceAndItsButtonLetsTheMainScreenRouteOn() {
        val provider = loadedProvider("announced")
        val recorder = Recorder()
        presenter(provider, recorder).onPrimaryClick()

        assertEquals("texts:" + context.getString(R.string.migration_popup_announced_text_title) + "|" +
            context.getString(R.string.migration_popup_announced_text_description), recorder.calls.first())
        // In the log, routing on must come before the dismiss.
        assertEquals(listOf("route", "dismiss"), recorder.calls.takeLast(2))
        // The primary click used the popup up, so the provider no longer offers it.
        assertNull(provider.getMigrationPopup())
    }

    @Test
    fun requiredPopupStaysOfferedAndBackClosesTheApp() {
        val provider = loadedProvider("required")
        val recorder = Recorder()
        val presenter = presenter(provider, recorder)
        presenter.onBackPressed()
        presenter.onActionClick()

        assertEquals(true, "required" in recorder.calls)
        assertEquals(listOf("closeApp", "messenger:/app-links/chat"), recorder.calls.takeLast(2))
        // Marking it as shown does not remove a required popup, unlike the announced one.
        provider.markAsShown(provider.getMigrationPopup()!!)
        assertNotNull(provider.getMigrationPopup())
    }
}

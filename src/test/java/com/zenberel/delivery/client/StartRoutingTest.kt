/*
 * Robolectric tests of what MainActivity does on start while the StubServer offers a migration, an
 * update, a promo and a buyout config. The main test walks the start screens in turn, each step
 * driven by pausing and resuming the activity. It then launches a second activity to check that
 * the promo bubble and its event come only once. Two shorter tests follow an app link to the
 * buyout web page and a new push token to the server.
 */
package com.zenberel.delivery.client

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.zenberel.delivery.client.ui.orders.compose_buyout_web.ComposeBuyoutOrderWebActivity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionFragment
import com.zenberel.delivery.client.notifications.service.NotificationService
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.waitFor
import org.junit.Assert.assertEquals
import promo.Promo
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.AnalyticsTest
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.ui.migration_popup.MigrationPopupFragment

/**
 * The start-up work as the program starts it: what it loads, what it sends, and the screens it brings,
 * one after another in the main screen's start routing order, against a stand-in that offers them all.
 */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest : StubServerTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun offerEverything() {
            // JUnit runs the superclass's @BeforeClass first, so server is already started here,
            // and these offers hold for every test in the class.
            server.start.setMigrationPhase("available")
            server.start.setLatestVersion("9.0.0", Int.MAX_VALUE, false)
            server.start.addPromo("referral_program", server.baseUrl + "promo")
            server.start.setClientConfig("buyout_order", mapOf("url" to server.baseUrl + "buyout"))
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Clicks the first view in the tree whose resource entry name is idName. Views with NO_ID are
     * skipped because getResourceEntryName throws for an id with no resource.
     */
    private fun View.click(idName: String) =
        views(this).first { it.id != View.NO_ID && resources.getResourceEntryName(it.id) == idName }.performClick()

    @Test
    fun startLoadsTheConfigsAndShowsPopupUpdateNotificationSheetAndPromoInTurnThenThePromoOnceOnTheNextLaunch() {
        val graph = AppComponentProvider.builder().application(app).build()
        // Notifications start disabled, the state in which the test later expects the notification
        // permission sheet.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        // The migration popup is the first screen. By the time it shows, the asserts expect the
        // region, the client config and the analytics ids to be loaded.
        waitFor { activity.supportFragmentManager.findFragmentByTag("MigrationPopupFragment") != null }
        assertTrue(graph.regionProvider().isRegionSelected())
        assertTrue(graph.appConfigProvider().config.isChatEnabled)
        assertTrue(server.analytics.analyticsIds.isNotEmpty())

        (activity.supportFragmentManager.findFragmentByTag("MigrationPopupFragment") as MigrationPopupFragment).requireView().click("actionButton")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val update = ShadowDialog.getLatestDialog()
        assertTrue(texts(update.window!!.decorView).contains(app.getString(R.string.suggested_update_title)))
        update.cancel()
        // Put off for a day.
        waitFor { graph.autoUpdateProvider().getPendingUpdate() == null }

        // Each pause and resume lets the routing move to its next screen: here the notification
        // sheet, and later the promo.
        controller.pause().resume()
        waitFor { activity.find(NotificationPermissionFragment::class.java)?.view != null }
        activity.find(NotificationPermissionFragment::class.java)!!.requireView().click("denyButton")
        waitFor { activity.find(NotificationPermissionFragment::class.java) == null }

        val promoTitle = graph.stringProvider().getString(Promo.Type.REFERRAL_PROGRAM.titleRes)
        controller.pause().resume()
        // The promo is expected in a popup window whose texts include its title.
        waitFor { texts(shadowOf(app).latestPopupWindow?.contentView).contains(promoTitle) }
        controller.pause().stop().destroy()

        // The next launch, the start-up work over by then, routes once: one bubble, one "shown" event.
        val analytics = AnalyticsTest.Recorder(AnalyticsSystemType.FIREBASE)
        Analytics.start(listOf(analytics), HashSet())
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Counts the new activity's windows that show the promo title; exactly one means the
        // bubble was not added twice.
        assertEquals(1, Shadow.extract<ShadowWindowManagerImpl>(next.windowManager).views.count { it.context === next && texts(it).contains(promoTitle) })
        assertEquals(1, analytics.events.count { it == "referralProgram_bubble_shown" })
    }

    @Test
    fun aBuyoutOrderLinkOpensTheBuyoutPageTheConfigGives() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://client.example/app-links/create-buyout-order"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Drains the intents MainActivity started until the buyout page's intent appears. If none
        // comes, the sequence ends and first throws, failing the test.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ComposeBuyoutOrderWebActivity::class.java.name }
        // Robolectric only records the intent, so the page is built from it to check what its
        // WebView loaded.
        val web = Robolectric.buildActivity(ComposeBuyoutOrderWebActivity::class.java, page).setup().get()
        assertEquals(server.baseUrl + "buyout", shadowOf(views(web.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
    }

    @Test
    fun aNewPushTokenFromTheServiceReachesTheServer() {
        // onNewToken is called directly on the created service. The wait passes once the server
        // has recorded an add-device-token call with that token.
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("fcm-token-1")
        waitFor { server.received.any { it["method"] == "add-device-token" && it["device_token"] == "fcm-token-1" } }
    }
}

/*
 * Drives the profile tab of the main screen, and the screens its rows open, through Robolectric
 * against the server that StubServerTest provides. Most tests sign a person in with the shared
 * `signIn`, open the tab with `profileTab`, tap a row with `openRowClick`, then build the activity
 * that tap started with `open`. `open` and `started` both drain Robolectric's queue of started
 * intents, so each check sees only what was started since the last drain. A test that changes
 * global state, such as `DebugSettings`, restores it in `finally` because that state is shared
 * with the other tests.
 */
package com.zenberel.delivery.client.ui.profile

import com.zenberel.delivery.client.StubServerTest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.model.ServerSettings
import com.zenberel.delivery.client.profile_ui.personal_data.view.ProfileEditFragment
import com.zenberel.delivery.client.ui.about.AboutActivity
import com.zenberel.delivery.client.ui.authorization.LoginActivity
import com.zenberel.delivery.client.ui.authorization.RegistrationActivity
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsActivity
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.notifications.service.NotificationService
import com.zenberel.delivery.client.ui.notification_center.NotificationCenterActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.edit.WebProfileActivity
import com.zenberel.delivery.client.ui.service.ServiceActivity
import com.google.firebase.messaging.RemoteMessage
import android.widget.ListView
import ru.mibetec.client.ui.notification_center.details.NotificationDetailsFragment
import com.zenberel.delivery.client.ui.orders.create.oldform.OrderCreateViewPagerActivity
import com.zenberel.delivery.client.ui.payment.payment_method.PaymentMethodsProfileActivity
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity
import com.zenberel.delivery.client.ui.statistics.StatisticsActivity
import com.zenberel.delivery.client.ui.test_utils.TestUtilsActivity
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.waitFor
import config.DebugSettings
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureFragment

/**
 * The profile tab of the main screen, from the program's start against the server stand-in, and
 * the screens its rows open.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest : StubServerTest() {
    /**
     * A getter, so every use reads the current application context rather than one captured when
     * the test object was made.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Also a getter: each use runs the builder and builds a new component, so no component is kept
     * between calls.
     */
    private val graph get() = AppComponentProvider.builder().application(app).build()

    /**
     * Registers the person on the server, then signs in through the app's own auth provider;
     * `blockingGet` waits for the sign-in to finish, so the screens built afterwards already see a
     * signed-in client.
     */
    private fun signIn(phone: String, name: String = "Asha") {
        // Every person gets the same password, which is what the next line signs in with.
        server.addPerson(phone, "secret12", name)
        graph.authProvider().signInWithPassword(phone, "secret12").blockingGet()
    }

    private fun string(id: Int) = app.getString(id)

    /** The main screen on its profile tab. */
    private fun profileTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the profile item switches the bottom navigation; idling the main looper then
        // runs the work that switch posted, so the profile views exist when this returns.
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.profileTab
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Taps the profile's row titled [title] and opens the activity it started. */
    private fun <T : FragmentActivity> openRow(main: MainActivity, title: Int, type: Class<T>): T {
        openRowClick(main, title)
        return open(type)
    }

    private fun <T : FragmentActivity> open(type: Class<T>): T {
        // Drains every started intent until `nextStartedActivity` returns null and keeps the last
        // one aimed at `type`. If none matches, `last` throws, which fails the test, and any other
        // intents drained on the way are lost to later checks.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == type.name }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Drains the queue as well, so two calls in a row return the list first and then an empty
     * list.
     */
    private fun started(): List<String?> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun theGuestsProfileOpensSignInRegistrationAndTheOrderForm() {
        // Each tap builds a fresh main screen, and `started()` is drained after each one, so each
        // assertion checks only what that one tap started.
        profileTab().findViewById<View>(R.id.loginTextView)!!.performClick()
        assertTrue(started().contains(LoginActivity::class.java.name))
        profileTab().findViewById<View>(R.id.createAccountContainer)!!.performClick()
        assertTrue(started().contains(RegistrationActivity::class.java.name))
        profileTab().findViewById<View>(R.id.createOrderButton)!!.performClick()
        assertTrue(started().contains(OrderCreateViewPagerActivity::class.java.name))
    }

    @Test
    fun theGuestsRegionRowSetsThePickedRegionOnTheServer() {
        val main = profileTab()
        // The region row belongs to the guest's profile; tapping it starts SelectRegionActivity,
        // which shows its choices in a dialog.
        main.findViewById<View>(R.id.currentRegionContainer)!!.performClick()
        val choice = open(SelectRegionActivity::class.java)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)!!
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "Western" }.isChecked = true
        dialog.findViewById<View>(R.id.ok)!!.performClick()

        waitFor { choice.isFinishing }
        // The server is expected to give the region labelled "Western" the id 2; the setting is
        // read straight from ServerSettings, and the label on the tab is checked afterwards.
        assertEquals(2L, ServerSettings.getInstance().currentRegionId)
        waitFor { main.findViewById<TextView>(R.id.currentRegionTextView)!!.text == "Western" }
    }

    @Test
    fun theClientsProfileShowsThemAndLoggingOutShowsTheGuestsProfile() {
        signIn("919811100001", "Ravi")
        val main = profileTab()
        // The client's phone number appearing anywhere on the screen shows that the signed-in
        // profile has loaded.
        waitFor { texts(main.window.decorView).contains("919811100001") }
        openRowClick(main, R.string.logout)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog can hold more than one view with the logout text, so only the one that has a
        // click listener is tapped.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>()
            .first { it.text.toString() == string(R.string.logout) && it.hasOnClickListeners() }.performClick()

        // The guest's sign-in row coming back on screen, together with the provider reporting no
        // authorization, shows that the logout finished.
        waitFor { main.findViewById<View>(R.id.loginTextView)?.isShown == true }
        assertTrue(!graph.authProvider().isAuthorized())
    }

    /** Taps the profile's row titled [title], scrolled into view. */
    private fun openRowClick(main: MainActivity, title: Int) {
        val list = main.findViewById<RecyclerView>(R.id.profileItems)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView lays out only the rows near what is visible, so each position is scrolled
        // to and the looper idled before `findViewByPosition` can return its view. The search
        // stops at the first row that shows the title; if no row shows it, `first` throws and the
        // test fails.
        val position = (0 until list.adapter!!.itemCount).first { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            texts(list.layoutManager!!.findViewByPosition(position)).contains(string(title))
        }
        list.layoutManager!!.findViewByPosition(position)!!.performClick()
    }

    @Test
    fun personalDataShowsTheClientsNameAndPhone() {
        signIn("919811100002", "Meera")
        val screen = openRow(profileTab(), R.string.personal_data_title, ProfileActivity::class.java)
        // The name and phone are read from the view model's current state rather than from the
        // views.
        val state = screen.find(ProfileEditFragment::class.java)!!.viewModel.stateFlow.value
        assertEquals(listOf("Meera", "919811100002"), listOf(state.name, state.phone))
    }

    @Test
    fun notificationSettingsSaveTheSenderNameRecipientsSee() {
        val phone = "919811100003"
        signIn(phone)
        val settings = openRow(profileTab(), R.string.notification_settings_title, ClientNotificationSettingsActivity::class.java)
        // `single()` fails unless the settings screen shows exactly one switch.
        val switch = views(settings.window.decorView).filterIsInstance<SwitchCompat>().single()
        // The switch starts checked or unchecked according to the loaded settings; the test waits
        // until it reads as unchecked before turning it on.
        waitFor { !switch.isChecked }
        // Turning the switch on opens the sender-name panel, which is the
        // WhiteLabelSignatureFragment awaited next.
        switch.isChecked = true
        waitFor { settings.find(WhiteLabelSignatureFragment::class.java)?.view != null }
        val panel = settings.find(WhiteLabelSignatureFragment::class.java)!!.requireView()
        panel.findViewById<EditText>(R.id.senderNameInput)!!.setText("Corner Shop")
        panel.findViewById<View>(R.id.saveButton)!!.performClick()

        // Waits until the saved name is shown and the switch is still on after the save.
        waitFor { texts(settings.window.decorView).any { it.contains("Corner Shop") } && switch.isChecked }
        // The server's user record is read back with a direct API call, so the check confirms that
        // the name reached the server and not only the screen.
        assertEquals("Corner Shop", Api.execute(Request(Method.USER)).json.getJSONObject("client").optString("white_label"))
    }

    @Test
    fun aSenderNamePanelKeepsItsFullHeightAfterARotationAndItsSaveStillClosesIt() {
        signIn("919811100008")
        val controller = Robolectric.buildActivity(ClientNotificationSettingsActivity::class.java).setup()
        val switch = views(controller.get().window.decorView).filterIsInstance<SwitchCompat>().single()
        waitFor { !switch.isChecked }
        switch.isChecked = true
        waitFor { controller.get().find(WhiteLabelSignatureFragment::class.java)?.view != null }

        // `recreate` tears the activity down and builds it again as a configuration change does,
        // so the panel fragment has to be restored by the fragment manager.
        val settings = controller.recreate().get()
        waitFor { settings.find(WhiteLabelSignatureFragment::class.java)?.view != null }
        // The panel's root is cast to ViewGroup, and its first child has to keep a MATCH_PARENT
        // height after being restored.
        val panel = settings.find(TrivialBottomPanelFlowFragment::class.java)!!.requireView() as ViewGroup
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getChildAt(0).layoutParams.height)
        val screen = settings.find(WhiteLabelSignatureFragment::class.java)!!.requireView()
        screen.findViewById<EditText>(R.id.senderNameInput)!!.setText("Corner Shop")
        screen.findViewById<View>(R.id.saveButton)!!.performClick()

        // The panel fragment going away from the fragment manager shows that saving closed it; the
        // switch must stay on afterwards.
        waitFor { settings.find(TrivialBottomPanelFlowFragment::class.java) == null }
        assertTrue(views(settings.window.decorView).filterIsInstance<SwitchCompat>().single().isChecked)
    }

    @Test
    fun aStoreSeesItsBalanceTopsItUpAndPaysFromIt() {
        // A store account signs in with an email rather than a phone, and the top-up address is
        // set in the client config on the server before the app loads that config.
        server.auth.addStore("store@mail.example", "secret12", "Corner Store")
        server.start.setClientConfig("top_up_url", server.baseUrl + "top-up")
        graph.authProvider().signInWithPassword("store@mail.example", "secret12").blockingGet()
        val main = profileTab()
        // The subtitles block is awaited as a sign that the store's profile header, with its
        // balance action, has loaded.
        waitFor { main.findViewById<View>(R.id.subtitlesContainer)!!.isShown }
        main.findViewById<View>(R.id.firstActionButton)!!.performClick()
        assertTrue(started().contains(TopUpBalanceActivity::class.java.name))
        // The top-up screen is built without the started intent, so the URL its WebView loads
        // comes from the client config set above.
        val topUp = Robolectric.buildActivity(TopUpBalanceActivity::class.java).setup().get()
        assertEquals(server.baseUrl + "top-up", shadowOf(views(topUp.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
        val methods = openRow(main, R.string.paymentMethodsProfileTitle, PaymentMethodsProfileActivity::class.java)
        waitFor { texts(methods.window.decorView).contains(string(R.string.payment_method_legal_entity)) }
        // The store is shown the legal-entity payment method and no option to add a bank card.
        assertTrue(!texts(methods.window.decorView).contains(string(R.string.addBankCard)))
    }

    @Test
    fun statisticsShowTheTotalsThenEachMonth() {
        signIn("919811100004")
        // The order has two points, each with only an address, which is all the order body here
        // carries.
        val points = JSONArray().put(JSONObject().put("address", "Station Road 1")).put(JSONObject().put("address", "Station Road 2"))
        val order = Api.execute(Request(Method.CREATE_ORDER).apply { addPart(Request.JsonPartDescription(JSONObject().put("matter", "Box").put("points", points).toString())) })
            .json.getJSONObject("order").getLong("order_id")
        // Marking the order completed on the server gives the statistics screen an order to count.
        server.setOrderStatus(order, "completed")

        val statistics = openRow(profileTab(), R.string.profile_item_statistics, StatisticsActivity::class.java)
        val tabs = views(statistics.window.decorView).filterIsInstance<TabLayout>().first()
        // Two tabs are expected once the data loads, and the first has to be the totals.
        waitFor { tabs.tabCount == 2 }
        assertEquals(string(R.string.statistics_totals), tabs.getTabAt(0)!!.text)
    }

    @Test
    fun aLinkToAProfilePathOpensThatScreen() {
        signIn("919811100007")
        // The extra carries an app-link path; the main screen is expected to start the screen that
        // path names while it is set up.
        val link = Intent(app, MainActivity::class.java).putExtra("INTENT_PARAM_INITIAL_PATH", "/app-links/profile/payment-methods")
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        assertTrue(started().contains(PaymentMethodsProfileActivity::class.java.name))
    }

    @Test
    fun aLinkToARowTheProfileHidesOpensNothing() {
        signIn("919811100011")
        // The test-utils row is shown only when `DebugSettings.debugSettingsEntryEnabled` is on,
        // and it is off here, so the link to it must start nothing.
        val link = Intent(app, MainActivity::class.java).putExtra("INTENT_PARAM_INITIAL_PATH", "/app-links/profile/test-utils")
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        assertFalse(started().contains(TestUtilsActivity::class.java.name))
    }

    @Test
    fun aboutOpensTheServicesInformationPageAndItsTermsInTheBrowser() {
        signIn("919811100005")
        val about = openRow(profileTab(), R.string.info_about, AboutActivity::class.java)
        about.findViewById<View>(R.id.informationButton)!!.performClick()
        // The information button opens a ProfileActivity whose WebView must load an http or https
        // address.
        val page = open(ProfileActivity::class.java)
        val web = views(page.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http"))
        about.findViewById<View>(R.id.termsAndConditionsButton)!!.performClick()
        // `open` drained the queue above, so the next started intent is the one from the terms
        // button, expected to be an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun testUtilsSendATestNotificationOnTheChannelTapped() {
        // A global flag, so it is switched back off in `finally` even if the test fails.
        DebugSettings.debugSettingsEntryEnabled = true
        try {
            signIn("919811100006")
            val utils = openRow(profileTab(), R.string.profile_item_test_utils, TestUtilsActivity::class.java)
            // The channel rows are found as text views whose parent is clickable, and the parent
            // of the first one is tapped.
            val rows = views(utils.window.decorView).filterIsInstance<TextView>().filter { it.parent is ViewGroup && (it.parent as View).hasOnClickListeners() }
            (rows.first().parent as View).performClick()
            val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Exactly one notification must be posted for the tapped channel.
            assertEquals(1, shadowOf(notifications).allNotifications.size)
        } finally {
            DebugSettings.debugSettingsEntryEnabled = false
        }
    }

    /** The details panel of [center] once it shows [title]. */
    private fun details(center: FragmentActivity, title: String): View {
        // Waits until the details fragment has a view that shows the title, so its contents have
        // loaded before the panel is returned.
        waitFor { center.find(NotificationDetailsFragment::class.java)?.view?.let { texts(it).contains(title) } == true }
        return center.find(NotificationDetailsFragment::class.java)!!.requireView()
    }

    @Test
    fun aNotificationPushOpensItsDetailsWhoseOfferOpensTheOrderFormWithItsPromoCode() {
        val phone = "919811100008"
        signIn(phone)
        // The server stores the notification and returns its id, which the push below refers to.
        val id = server.notifications.send(phone, mapOf("title" to "Monsoon offer", "text" to "Twenty percent off",
            "discount" to 20, "promo_code" to "RAIN20", "form_type" to "asap", "button_text" to "Later"))
        // The push is delivered only after the app config says the notification center is on.
        waitFor { graph.appConfigProvider().config.isNotificationCenterEnabled }
        // The service is created by Robolectric and given the message directly, as the push
        // platform would deliver it.
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage.Builder("sender")
            .setData(mapOf("screen" to "notification", "notification_id" to "$id", "title" to "Monsoon offer", "message" to "Tap to see")).build())

        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // `single()` requires exactly one posted notification; its content intent is unwrapped to
        // the intent the tap would send.
        val push = shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent
        val center = Robolectric.buildActivity(NotificationCenterActivity::class.java, push).setup().get()
        val panel = details(center, "Monsoon offer")
        // The discount appears as "-20%", and the promo code stays hidden until its title is
        // tapped.
        assertTrue(texts(panel).containsAll(listOf("Twenty percent off", "-20%", "Later")) && !texts(panel).contains("RAIN20"))
        panel.findViewById<View>(R.id.promoCodeTitle)!!.performClick()
        waitFor { texts(panel).contains("RAIN20") }
        panel.findViewById<View>(R.id.clickTarget)!!.performClick()
        // Several activities may have been started, so the queue is drained and the last
        // ComposeOrderActivity intent is kept.
        val form = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == ComposeOrderActivity::class.java.name }
        // The order form receives the offer's form type and promo code in the "params" bundle.
        assertEquals(listOf("asap", "RAIN20"), form.getBundleExtra("params")!!.let { listOf(it.getString("form_type"), it.getString("promocode")) })
    }

    @Test
    fun theNotificationsRowListsTheClientsNotificationsEachOpeningItsDetails() {
        val phone = "919811100009"
        signIn(phone)
        server.notifications.send(phone, mapOf("title" to "Welcome", "text" to "Glad to have you"))
        server.notifications.send(phone, mapOf("title" to "New vehicles", "text" to "Trucks are here"))
        waitFor { graph.appConfigProvider().config.isNotificationCenterEnabled }
        val center = openRow(profileTab(), R.string.profile_item_notification_center, NotificationCenterActivity::class.java)
        val list = views(center.window.decorView).filterIsInstance<ListView>().single()
        waitFor { list.adapter?.count == 2 }
        // The list puts the newest first: "New vehicles" was sent second but is at position 0.
        assertEquals(listOf("New vehicles", "Welcome"), (0 until 2).map { list.adapter.getItem(it) })
        // Position 1 is "Welcome", whose details must then show its text.
        list.performItemClick(null, 1, 0)
        assertTrue(texts(details(center, "Welcome")).contains("Glad to have you"))
    }

    @Test
    fun theHelpRowOpensTheHelpPageThatTheConfigGives() {
        signIn("919811100010")
        val page = openRow(profileTab(), R.string.profile_help_page_title, WebProfileActivity::class.java)
        assertEquals(string(R.string.profile_help_page_title), page.title)
        // The help address is the server base URL followed by "help", and the page takes its title
        // from the row's string.
        assertEquals(server.baseUrl + "help", shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
    }

    @Test
    fun theFirstRegionChoiceWithTheRegionNotListedAsksForTheCity() {
        // With no region picked yet, setting up the main screen is expected to start the region
        // choice on its own.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val choice = open(SelectRegionActivity::class.java)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)!!
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.last().isChecked = true
        dialog.findViewById<View>(R.id.ok)!!.performClick()

        // Unlike the guest's region row, this choice is checked right away rather than awaited.
        assertTrue(choice.isFinishing)
        val service = open(ServiceActivity::class.java)
        waitFor { service.findViewById<EditText>(R.id.cityEditText) != null }
        service.findViewById<EditText>(R.id.cityEditText)!!.setText("Shillong")
        service.findViewById<View>(R.id.sendButton)!!.performClick()
        // The send button starts an intent that wraps another in EXTRA_INTENT; the city typed
        // above must be that inner intent's text.
        val mail = shadowOf(app).nextStartedActivity
        assertEquals("Shillong", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}

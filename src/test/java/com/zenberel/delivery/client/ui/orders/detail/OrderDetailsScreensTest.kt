/*
 * Drives the client's order-detail screens end to end under Robolectric, with the stub server
 * holding the orders, couriers, messages and configs that each test seeds before it opens a
 * screen. A test signs a client in through the app's auth provider and creates orders with a
 * direct Api call. It then builds activities either from the intent the app itself started or from
 * DetailOrderIntentFactory, and steers them by clicking views found in the live hierarchy. The
 * private helpers search that hierarchy depth-first and collect its visible texts, so assertions
 * read what a user would see, and the server's own record is checked for each effect. Most tests
 * end by pausing, stopping and destroying every activity they built.
 */
package com.zenberel.delivery.client.ui.orders.detail

import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.ui.waitWhileTimePasses
import com.zenberel.delivery.client.StubServerTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import app.resources.StringIds
import app.resources.ViewIds
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import org.robolectric.shadows.ShadowDialog
import com.zenberel.delivery.client.ui.map.CourierLocationMapView
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.OrderInfoMapFragment
import com.zenberel.delivery.client.ui.orders.messages.MessagesView
import com.zenberel.delivery.client.ui.orders.messages.OrderMessagesFragment
import com.zenberel.delivery.client.ui.recipient_point_detail.DetailRecipientPointActivity
import com.zenberel.delivery.client.ui.service.ServiceActivity
import com.zenberel.delivery.client.ui.utils.PhotoViewFragment
import com.zenberel.delivery.client.ui.utils.RateSelectView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import orderdetail.DetailOrderIntentFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.client.notifications.service.NotificationService
import ru.mibetec.client.ui.nps_survey.NpsSurveyFragment
import ru.mibetec.client.ui.white_label.promotion.WhiteLabelPromotionFragment
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.formatter.date.DateFormatter
import org.joda.time.DateTime
import ru.mibetec.client.ui.cancel_order.OrderCancelFragment
import ru.mibetec.model.order.local.Order
import ru.mibetec.ui.rateorder.RateOrderFragment
import ru.mibetec.client.ui.orders_list.page.order.OrdersPageFragment

/**
 * The order details area's screens as the running app (App and its graph) opens them, against the
 * server stand-in: an order opens with the intent the orders list builds, its parts open from its
 * own buttons.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsScreensTest : StubServerTest() {
    /**
     * Two accounts shared by every test in the class: the client who owns most orders, and a
     * sender whose order names the client's phone on one of its points.
     */
    companion object {
        private const val CLIENT = "919876543210"
        private const val SENDER = "919811112222"

        /**
         * Runs once before the whole class, so both people exist on the server before any test
         * signs in; a test that signs in again with the same phone reuses that account.
         */
        @BeforeClass
        @JvmStatic
        fun addClients() {
            // Both accounts use the password that signIn hard-codes, so signIn works for either
            // phone.
            server.addPerson(CLIENT, "secret12", "Asha")
            server.addPerson(SENDER, "secret12", "Ravi")
        }
    }

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val context get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Builds the component graph from the application and signs in through its auth provider,
     * blocking until the server answers; a failed sign-in surfaces as an exception from
     * blockingGet and fails the test.
     */
    private fun signIn(phone: String) =
        AppComponentProvider.builder().application(context).build().authProvider().signInWithPassword(phone, "secret12").blockingGet()

    /**
     * Creates an order directly through the Api, bypassing the order form; each pair is one route
     * point, in the order given, with an optional recipient phone. With located set, every point
     * gets the same fixed coordinates. Returns the server's id for the new order, read from the
     * response's order object.
     */
    private fun createOrder(vararg points: Pair<String, String?>, located: Boolean = false): Long {
        val json = JSONArray()
        // A null phone makes JSONObject.put drop the key, so such a point carries only its
        // address, plus coordinates when located is set.
        points.forEach { (address, phone) ->
            json.put(JSONObject().put("address", address).put("phone", phone).apply { if (located) put("latitude", 12.97).put("longitude", 77.59) })
        }
        // The request body is one JSON part: the order's matter plus the points array, serialized
        // to text.
        return Api.execute(Request(Method.CREATE_ORDER).apply {
            addPart(Request.JsonPartDescription(JSONObject().put("matter", "Documents").put("points", json).toString()))
        }).json.getJSONObject("order").getLong("order_id")
    }

    /** The client's order opened as the orders list opens it. */
    private fun openDetails(id: Long) = Robolectric.buildActivity(DetailOrderActivity::class.java,
        DetailOrderIntentFactory().createIntent(context, Order.Id(id), false, false)).setup()

    /**
     * Depth-first, pre-order search. The view itself is tested before its children, so when both a
     * container and one of its children match, the container is returned. Returns null for a null
     * root or when nothing matches. Unlike texts, it also descends into hidden views.
     */
    private fun find(view: View?, test: (View) -> Boolean): View? = when {
        view == null -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /**
     * Requires isShown, so a view with this id that is hidden itself, or sits under a hidden
     * ancestor, counts as absent; tests rely on this to wait for a button to appear or disappear.
     */
    private fun shown(view: View?, id: Int) = find(view) { it.id == id && it.isShown }

    /**
     * Collects the non-blank texts of every visible TextView in depth-first order; buttons and
     * edit fields count, being TextViews. Any view that is not VISIBLE, whether INVISIBLE or GONE,
     * cuts off its whole subtree, so hidden rows add nothing. A null view gives an empty list.
     */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen of the signed-in client, on this page of the orders tab, tapped as a user does. */
    private fun openOrdersTab(title: Int) = Robolectric.buildActivity(MainActivity::class.java).setup().also { main ->
        while (shadowOf(main.get()).nextStartedActivity != null) Unit // what the start opens (region choice)
        // A lambda rather than a value, so each call searches the hierarchy afresh; the tabs may
        // not exist yet when the activity is set up. A tab is recognized by its visible title,
        // taken from the string resource passed in.
        val tab = { find(main.get().window.decorView) { it is TabLayout.TabView && texts(it).contains(context.getString(title)) } }
        // Waits until the tab exists, then searches again to click it.
        waitFor { tab() != null }
        tab()!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a row takes no tap right after the start
    }

    /** The next activity that [activity] started of the class [type], those started before it passed over. */
    private fun started(activity: FragmentActivity, type: Class<*>) =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == type.name }

    /** The row of the orders tab that shows [text], once it shows. */
    private fun row(main: FragmentActivity, text: String): View {
        // Waits for a clickable view whose visible texts include the text. Because find is
        // pre-order, the match is the outermost clickable view holding the text, that is the whole
        // row rather than a label inside it.
        waitFor { find(main.window.decorView) { it.hasOnClickListeners() && texts(it).contains(text) } != null }
        // Searches again with the same test, because waitFor returns no view; the double bang
        // relies on the row still being there.
        return find(main.window.decorView) { it.hasOnClickListeners() && texts(it).contains(text) }!!
    }

    /** Opens the photo screen that [intent] starts and waits for it to show its photo. */
    private fun assertPhotoShown(intent: Intent) {
        // Fails early if the intent does not target PhotoActivity, before trying to build it.
        assertEquals(PhotoActivity::class.java.name, intent.component?.className)
        val photo = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup()
        // Polls until the fragment's first ImageView has a drawable. The fragment and its view are
        // looked up anew on each pass, so while either is missing the wait simply goes on.
        waitWhileTimePasses { (find(photo.get().find(PhotoViewFragment::class.java)?.view) { it is ImageView } as ImageView?)?.drawable != null }
        // Tears the photo screen down so it does not outlive the check.
        photo.pause().stop().destroy()
    }

    @Test
    fun aFinishedOrdersDetailsShowItsStatusCourierAddressesDocumentsPaymentAndButtons() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        // The courier gets a name, phone and position. The details below wait for that name to
        // appear as the sign that the order has loaded.
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        // The order is completed on the server before the screen opens, so the first load already
        // shows the finished state checked below.
        server.setOrderStatus(id, "completed")

        val controller = openDetails(id)
        val root = controller.get().window.decorView
        // Waits for the courier's name rather than for a fixed time. The snapshot of texts is
        // taken only after it appears, so every check that follows reads the same load.
        waitFor { texts(root).contains("Vikram") }
        val shown = texts(root)
        // Each address doubles as the assertion message, so a failure names the missing one.
        for (text in listOf("Station Road 1", "Market Street 12")) assertTrue(text, shown.contains(text))
        assertTrue(shown.contains(context.getString(StringIds.payment_method_cash)))
        // Compares with startsWith, because the status line may carry more after the status word.
        assertTrue(shown.any { it.startsWith(context.getString(StringIds.orderStatusCompleted)) })
        // A finished order shows the primary button and the rate stars. The secondary button must
        // be absent, and shown treats a hidden button the same as a missing one.
        assertTrue(shown(root, ResourceIds2.primaryButton) != null && shown(root, ResourceIds2.rateSelect) != null)
        assertTrue(shown(root, ResourceIds2.secondaryButton) == null)
        // The attachment titles are checked only after clicking the header and idling the main
        // looper, so the change has run before the texts are read.
        shown(root, ViewIds.attachments_header)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (string in listOf(StringIds.attachment_primary_title, StringIds.attachment_secondary_title))
            assertTrue(texts(root).contains(context.getString(string)))
        // The delivery photo is downloaded and handed to an app that shows it.
        find(root) { it.hasOnClickListeners() && texts(it) == listOf(context.getString(StringIds.attachment_primary_title)) }!!.performClick()
        // peek waits without taking the intent, so the next line can still take it off the queue.
        waitFor { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val viewer = shadowOf(controller.get()).nextStartedActivity
        // Comparing pairs checks action and MIME type in one assertion: the photo goes to an
        // outside viewer as a JPEG.
        assertEquals(android.content.Intent.ACTION_VIEW to "image/jpeg", viewer.action to viewer.type)
        controller.pause().stop().destroy()
    }

    @Test
    fun anOrdersMessagesOpenFromItsDetailsAreMarkedReadAndBackShowsTheDetailsAgain() {
        signIn(CLIENT)
        // Two courier messages give the order unread messages until the messages screen is opened.
        val id = createOrder("Gandhi Road 7" to null, "Market Street 12" to null)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        server.addMessage(id, "Vikram", "Picked up your parcel")
        server.addMessage(id, "Vikram", "At the gate in 5 minutes")

        // The order is reached through the active tab's row, so the details get the very intent
        // the list builds.
        val main = openOrdersTab(R.string.orders_list_active_tab_title)
        row(main.get(), "Gandhi Road 7").performClick()
        // Idling lets the row's click start the details activity, so started below finds its
        // intent.
        shadowOf(Looper.getMainLooper()).idle()
        // The details are built from the captured intent, because Robolectric records started
        // activities without creating them.
        val controller = Robolectric.buildActivity(DetailOrderActivity::class.java, started(main.get(), DetailOrderActivity::class.java)).setup()
        val details = controller.get()
        val root = details.window.decorView
        // The map button showing is the sign that the order has loaded.
        waitFor { shown(root, ViewIds.open_map_button) != null }
        // The MessagesView is clicked as a whole; find returns the first one in the hierarchy.
        find(root) { it is MessagesView }!!.performClick()
        waitFor { texts(root).contains("At the gate in 5 minutes") }
        assertTrue(details.find(OrderMessagesFragment::class.java) != null)
        // Opening the messages must mark them read on the server, so the test polls the order
        // record until its unread count is zero.
        waitFor { server.details.findOrder(id)!!["unread_messages_count"] == 0L }
        // The toolbar's arrow leaves the messages for the details of the same order, whose map still opens.
        find(root) { it is ImageButton && it.parent is Toolbar }!!.performClick()
        // The same activity and root view stay in use, so the map button coming back shows the
        // details replaced the messages.
        waitFor { shown(root, ViewIds.open_map_button) != null }
        // The messages fragment must be gone, not just hidden, and the order's first address must
        // show again.
        assertTrue(details.find(OrderMessagesFragment::class.java) == null && texts(root).contains("Gandhi Road 7"))
        shown(root, ViewIds.open_map_button)!!.performClick()
        // The map fragment's view is cast to CourierLocationMapView and its order is read by
        // reflection; the wait ends once the map holds this very order.
        waitFor { (details.find(OrderInfoMapFragment::class.java)?.view as CourierLocationMapView?)?.let(::mapOrder)?.id?.value == id }
        // The system back leaves the map, then the details for the orders tab.
        details.onBackPressed()
        // The first back pops the map, and the details' map button shows again.
        waitFor { shown(root, ViewIds.open_map_button) != null }
        details.onBackPressed()
        // The second back has no fragment left to pop, so it finishes the activity.
        assertTrue(details.isFinishing)
        // The orders tab underneath, still alive, keeps the row.
        assertTrue(row(main.get(), "Gandhi Road 7").isShown)
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theCourierOfAnOrderUnderWayIsShownOnTheMap() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        // The coordinates given here are what the map's courier must carry.
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)

        val controller = openDetails(id)
        val details = controller.get()
        waitFor { shown(details.window.decorView, ViewIds.open_map_button) != null }
        shown(details.window.decorView, ViewIds.open_map_button)!!.performClick()
        // Assigned inside the wait lambda, so the map found on the last pass is kept for the
        // checks after it.
        var map: CourierLocationMapView? = null
        waitFor {
            map = details.find(OrderInfoMapFragment::class.java)?.view as CourierLocationMapView?
            map != null && mapOrder(map!!) != null
        }
        // The courier and its location must both be set; the double bangs fail the test if either
        // is missing.
        val courier = mapOrder(map!!)!!.courier!!
        assertEquals("Vikram", courier.name)
        // Compared within a tolerance, since the latitude is a double that went through the
        // server.
        assertEquals(12.97, courier.location!!.latitude, 1e-9)
        controller.pause().stop().destroy()
    }

    /** The order the map draws (its markers need Play services, which the test host lacks). */
    private fun mapOrder(map: CourierLocationMapView) =
        CourierLocationMapView::class.java.getDeclaredField("order").apply { isAccessible = true }.get(map) as Order?

    @Test
    fun anOrderIsCancelledFromItsDetailsForTheReasonPicked() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        val controller = openDetails(id)
        val details = controller.get()
        val root = details.window.decorView
        // Waiting for the secondary button also waits for the order to load; clicking it opens the
        // cancel panel.
        waitFor { shown(root, ResourceIds2.secondaryButton) != null }
        shown(root, ResourceIds2.secondaryButton)!!.performClick()
        var panel: OrderCancelFragment? = null
        // The panel counts as ready only once it shows at least one reason radio button; panel is
        // reassigned on every pass.
        waitFor {
            panel = details.find(OrderCancelFragment::class.java)
            find(panel?.view) { it is RadioButton } != null
        }
        // The OK button is looked up once and reused for both attempts below.
        val ok = panel!!.requireView().findViewById<View>(com.zenberel.delivery.client.R.id.okButton)!!
        // OK with no reason chosen must not cancel: after idling, the server still has the order
        // as new.
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("new", server.details.findOrder(id)!!["status"])

        // The reason is picked by its visible label; the server stores its own id for it, checked
        // below.
        find(panel!!.view) { it is RadioButton && it.text == "Waiting too long" }!!.performClick()
        ok.performClick()
        // The second OK, now with a reason, cancels; the wait polls the server record.
        waitFor { "canceled" == server.details.findOrder(id)!!["status"] }
        assertEquals("long_wait", server.details.findOrder(id)!!["cancel_reason"])
        // A cancelled order can no longer be cancelled or edited; the details show it without those buttons.
        waitFor { shown(root, ResourceIds2.secondaryButton) == null && shown(root, ResourceIds2.editButton) == null }
        // Once the buttons are gone, the details also show the cancel success message.
        assertTrue(texts(root).contains(context.getString(StringIds.orderCancelSuccess)))
        controller.pause().stop().destroy()
    }

    @Test
    fun anOrderEditedFromItsDetailsIsChangedOnTheServerAndTheFormCloses() {
        signIn(CLIENT)
        // The points are built by hand, each with its own coordinates, rather than through
        // createOrder, which gives every point the same coordinates.
        val points = JSONArray(listOf(JSONObject().put("address", "Station Road 1").put("latitude", 12.97).put("longitude", 77.59),
            JSONObject().put("address", "Market Street 12").put("latitude", 12.98).put("longitude", 77.6)))
        val id = Api.execute(Request(Method.CREATE_ORDER).apply {
            addPart(Request.JsonPartDescription(JSONObject().put("matter", "Documents").put("points", points).toString()))
        }).json.getJSONObject("order").getLong("order_id")
        // Orders are counted before editing, to show afterwards that the edit changed this order
        // and added none.
        val count = Api.execute(Request(Method.ORDERS)).json.getJSONArray("orders").length()
        val controller = openDetails(id)
        val details = controller.get()
        waitFor { shown(details.window.decorView, ResourceIds2.editButton) != null }
        shown(details.window.decorView, ResourceIds2.editButton)!!.performClick()
        // Waits for the started intent without taking it, then takes it on the next line.
        waitFor { shadowOf(details).peekNextStartedActivity() != null }
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ComposeOrderActivity::class.java.name, intent.component?.className)
        val form = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup().get()
        val root = form.find(ComposeOrderRootFragment::class.java)!!
        // The vehicle-type field is found by tag; waiting until it is shown waits for the form to
        // load the order.
        waitFor { root.view?.findViewWithTag<View>("vehicleType")?.isShown == true }

        // Clicking the field opens a dialog of vehicle types, in which the view tagged
        // vehicleType_3 is clicked.
        root.requireView().findViewWithTag<View>("vehicleType").performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("vehicleType_3").performClick()
        // Waits until the form's recalculated order has the chosen type, so the submit sends it.
        waitFor { root.formSharedReferenceHolder.form.calculation?.order?.vehicleTypeId == 3L }
        root.requireView().findViewById<View>(com.zenberel.delivery.client.R.id.submitButton)!!.performClick()
        var confirm: View? = null
        // confirm is assigned inside the wait; it is clicked only once the confirmation fragment
        // shows its continue button.
        waitFor { confirm = form.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById(com.zenberel.delivery.client.R.id.continueButton); confirm?.isShown == true }
        confirm!!.performClick()

        // Confirming an edit closes the form.
        waitFor { form.isFinishing }
        assertEquals(3L, server.details.findOrder(id)!!["vehicle_type_id"])
        // The count is unchanged, so the edit created no new order.
        assertEquals(count, Api.execute(Request(Method.ORDERS)).json.getJSONArray("orders").length())
        controller.pause().stop().destroy()
    }

    @Test
    fun aFinishedOrderIsRatedFromItsDetailsWithPoorRatingReasonsAndAComment() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        // Completed, so the details show the rate stars.
        server.setOrderStatus(id, "completed")

        val detailsController = openDetails(id)
        val details = detailsController.get()
        var stars: RateSelectView? = null
        waitFor {
            stars = shown(details.window.decorView, ResourceIds2.rateSelect) as RateSelectView?
            stars != null
        }
        (stars!!.getChildAt(1)).performClick()

        // The second star (index 1) was tapped. Its intent is read right away, and the rating
        // screen it opens must start at 2, as asserted below.
        val rateIntent = shadowOf(details).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, rateIntent.component?.className)
        val serviceController = Robolectric.buildActivity(ServiceActivity::class.java, rateIntent).setup()
        val service = serviceController.get()
        var screen: RateOrderFragment? = null
        // Waits until the rating screen's view model has loaded the tags it offers.
        waitFor {
            screen = (service as FragmentActivity).find(RateOrderFragment::class.java)
            screen?.viewModel?.state?.possibleRatingTags?.isNotEmpty() == true
        }
        val viewModel = screen!!.viewModel
        assertEquals(2, viewModel.state.rating)
        // Chooses the first two offered tags through the view model's state instead of tapping
        // them.
        viewModel.updateState(viewModel.state.copy(selectedRatingTags = viewModel.state.possibleRatingTags.take(2)))
        viewModel.updateComment("Parcel came late")
        // Submitting sends the rating, tags and comment, and the service activity then finishes.
        viewModel.onSubmit()

        waitFor { service.isFinishing }
        val order = server.details.findOrder(id)!!
        assertEquals(2L, order["rating"])
        assertEquals("Parcel came late", order["rating_comment"])
        // The assertion expects the first two offered tags to be stored under these ids, in this
        // order.
        assertEquals(listOf("late", "rude"), order["rating_ground_ids"])
        serviceController.pause().stop().destroy()
        detailsController.pause().stop().destroy()
    }

    @Test
    fun fiveStarsAskTheClientToRateTheAppWhenTheConfigTurnsThatOn() {
        // The app-review flag is set on the server before sign-in and before any screen opens.
        server.start.setClientConfig("is_app_review_enabled", true)
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.setOrderStatus(id, "completed")
        val details = openDetails(id).get()
        waitFor { shown(details.window.decorView, ResourceIds2.rateSelect) != null }
        ((shown(details.window.decorView, ResourceIds2.rateSelect) as RateSelectView).getChildAt(4)).performClick()

        // The fifth star (index 4) was tapped, so the rating screen this intent opens must reach
        // 5.
        val service = Robolectric.buildActivity(ServiceActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        var screen: RateOrderFragment? = null
        waitFor { screen = (service as FragmentActivity).find(RateOrderFragment::class.java); screen?.viewModel?.state?.rating == 5 }
        screen!!.viewModel.onSubmit()
        waitFor { server.details.findOrder(id)!!["rating"] == 5L }
        // The app-rating dialog is checked after 400 ms of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // If there is no dialog, texts of its null window is empty, so the assertion fails instead
        // of throwing.
        assertTrue(texts(ShadowDialog.getLatestDialog()?.window?.decorView).contains(context.getString(R.string.rate_app_title)))
    }

    @Test
    fun anOrderPushOpensItsDetailsWithTheNpsSurveyOrElseTheSenderNameOffer() {
        // The survey is turned on in two places: the server config carries the survey itself, and
        // the client config turns its display on.
        server.start.setServerConfig("nps_survey", mapOf("is_enabled" to true, "survey" to mapOf("id" to "nps1", "question" to "Recommend us?")))
        server.start.setClientConfig("is_nps_survey_enabled", true)
        // Showing the sender name is on as well; the test expects the promotion fragment once the
        // survey is off.
        server.start.setClientConfig("show_sender_name_for_recipients", true)
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        // Delivers a push by calling the messaging service's handler directly, with the order
        // screen and the order id in its data.
        Robolectric.buildService(NotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("server").setData(mapOf("screen" to "order", "order_id" to "$id", "message" to "Delivered")).build())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // The intent inside the last notification's PendingIntent, which is what a tap would
        // launch.
        val tapped = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        val first = Robolectric.buildActivity(DetailOrderActivity::class.java, tapped).setup().get()
        // With the survey on, the details opened from the push host the NPS survey.
        waitFor { first.find(NpsSurveyFragment::class.java) != null }

        // With the survey turned off, the client signs in again and waits until the app's config
        // reports it off; the same notification intent must then open the details with the
        // promotion instead.
        server.start.setClientConfig("is_nps_survey_enabled", false)
        signIn(CLIENT)
        waitFor { !AppComponentProvider.builder().application(context).build().appConfigProvider().config.isNpsSurveyEnabled }
        val second = Robolectric.buildActivity(DetailOrderActivity::class.java, tapped).setup().get()
        waitFor { second.find(WhiteLabelPromotionFragment::class.java) != null }
    }

    @Test
    fun aRecipientPointOpensFromTheOrdersTabsRecipientPointsPage() {
        signIn(SENDER)
        // The sender creates the order with the client's phone on its second point, so that point
        // is the client's as recipient.
        val id = createOrder("Mill Road 2" to null, "Lake View 5" to CLIENT)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        // The client signs in afterwards, so the main screen below belongs to the client.
        signIn(CLIENT)

        val main = openOrdersTab(R.string.orders_list_recipient_points_tab_title)
        row(main.get(), "Lake View 5").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = started(main.get(), DetailRecipientPointActivity::class.java)
        val controller = Robolectric.buildActivity(DetailRecipientPointActivity::class.java, intent).setup()
        waitFor { texts(controller.get().window.decorView).contains("Vikram") }
        // The courier's phone is shown formatted, with a plus and spaces, not as the raw digits
        // given to assignCourier.
        assertTrue(texts(controller.get().window.decorView).contains("+91 98000 00002"))
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun anOrderIsCancelledFromItsRowInTheOrdersTabAndListedAsCancelled() {
        signIn(CLIENT)
        val id = createOrder("Canal Street 4" to null, "Fort Road 8" to null)
        val main = openOrdersTab(R.string.orders_list_active_tab_title)
        // The row's more-actions area opens the same cancel panel as the details, hosted in the
        // main activity.
        row(main.get(), "Canal Street 4").findViewById<View>(R.id.moreActionsClickArea)!!.performClick()
        var panel: OrderCancelFragment? = null
        waitFor {
            panel = main.get().find(OrderCancelFragment::class.java)
            find(panel?.view) { it is RadioButton } != null
        }
        find(panel!!.view) { it is RadioButton && it.text == "Waiting too long" }!!.performClick()
        // A reason is picked first, then OK.
        panel!!.requireView().findViewById<View>(R.id.okButton)!!.performClick()
        waitFor { "canceled" == server.details.findOrder(id)!!["status"] }
        // Switches to the completed tab, where the cancelled order must show with the cancelled
        // status label.
        find(main.get().window.decorView) { it is TabLayout.TabView && texts(it).contains(context.getString(R.string.orders_list_completed_tab_title)) }!!.performClick()
        waitFor { texts(row(main.get(), "Canal Street 4")).contains(context.getString(R.string.orders_page_status_canceled)) }
        main.pause().stop().destroy()
    }

    @Test
    fun aStarTappedOnAFinishedOrdersRowRatesTheOrder() {
        signIn(CLIENT)
        val id = createOrder("Temple Road 3" to null, "Beach Road 6" to null)
        server.setOrderStatus(id, "completed")
        val main = openOrdersTab(R.string.orders_list_completed_tab_title)
        // The stars sit on the completed order's own row.
        val stars = row(main.get(), "Temple Road 3").findViewById<RateSelectView>(R.id.rateSelectView)!!
        assertTrue(stars.isShown)
        // Taps the fifth star.
        stars.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The idle above let the star's start happen; started skips any intents that came before
        // it.
        val serviceController = Robolectric.buildActivity(ServiceActivity::class.java, started(main.get(), ServiceActivity::class.java)).setup()
        var screen: RateOrderFragment? = null
        waitFor {
            screen = (serviceController.get() as FragmentActivity).find(RateOrderFragment::class.java)
            screen?.viewModel?.state?.rating == 5
        }
        screen!!.viewModel.onSubmit()
        waitFor { server.details.findOrder(id)!!["rating"] == 5L }
        serviceController.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun anOrdersPageLeftForTheProfileTabNoLongerFollowsTheOrders() {
        signIn(CLIENT)
        val id = createOrder("Mint Street 6" to null, "Fort Road 8" to null)
        val main = openOrdersTab(R.string.orders_list_active_tab_title)
        // Waits until the row shows, which means the page has loaded its orders.
        row(main.get(), "Mint Street 6")
        // The list is read from the page presenter's orders, not from the views.
        val page = main.get().find(OrdersPageFragment::class.java)!!.presenter
        val listed = page.orders.map { it.id.value }
        assertTrue(id in listed)
        // Leaves for the profile tab through the bottom navigation, as a user would.
        main.get().findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.profileTab
        shadowOf(Looper.getMainLooper()).idle()
        createOrder("Mint Street 9" to null, "Fort Road 8" to null)
        // Forces a refresh through the orders provider and blocks until it ends. The page, no
        // longer shown, must not take the new order.
        AppComponentProvider.builder().application(context).build().ordersProvider().refreshOrders(true).blockingGet()
        shadowOf(Looper.getMainLooper()).idle()
        // The page's ids must be the same, in the same order.
        assertEquals(listed, page.orders.map { it.id.value })
        main.pause().stop().destroy()
    }

    @Test
    fun aSearchOfFinishedOrdersStaysWhenTheListIsPulledToRefresh() {
        signIn(CLIENT)
        // A lambda that creates an order with the given first address and completes it.
        val completed = { address: String -> server.setOrderStatus(createOrder(address to null, "Fort Road 8" to null), "completed") }
        listOf("Garden Lane 2", "Harbour Road 5").forEach(completed)
        val main = openOrdersTab(R.string.orders_list_completed_tab_title)
        row(main.get(), "Harbour Road 5")
        // Several pages may be built, so the page is the SwipeRefreshLayout whose texts contain
        // the row.
        val page = views(main.get().window.decorView).filterIsInstance<SwipeRefreshLayout>().first { texts(it).contains("Harbour Road 5") }
        // Completed after the list loaded, so only a new request to the server can list it.
        completed("Garden Lane 7")
        // Setting the text starts a search.
        main.get().findViewById<EditText>(R.id.searchEditText)!!.setText("Garden")
        // The search's own result comes once its progress, shown for a while, is gone.
        waitWhileTimePasses { texts(page).contains("Garden Lane 7") && !texts(page).contains("Harbour Road 5") && !page.findViewById<View>(R.id.progressBar)!!.isShown }
        // Completed after the search, so only the refresh below can bring it in. The refresh is
        // started by calling the layout's private listener, because setRefreshing alone does not
        // call it.
        completed("Garden Lane 9")
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(page) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new match must show while the non-matching order stays absent, proving the refresh
        // kept the search.
        waitWhileTimePasses { texts(main.get().window.decorView).contains("Garden Lane 9") }
        assertFalse(texts(main.get().window.decorView).contains("Harbour Road 5"))
        main.pause().stop().destroy()
    }

    @Test
    fun theCouriersPhotoAndTheOrdersFileOpenOnThePhotoScreen() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        server.setOrderStatus(id, "completed")
        val controller = openDetails(id)
        val root = controller.get().window.decorView
        // The courier photo is clickable only once loaded, so the wait looks for its click
        // listener.
        waitWhileTimePasses { shown(root, ResourceIds2.photo)?.hasOnClickListeners() == true }
        shown(root, ResourceIds2.photo)!!.performClick()
        // The courier photo opens the photo screen.
        assertPhotoShown(shadowOf(controller.get()).nextStartedActivity)

        shown(root, ViewIds.attachments_header)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The file attachment is found by its title being its only text.
        find(root) { it.hasOnClickListeners() && texts(it) == listOf(context.getString(StringIds.attachment_file_title)) }!!.performClick()
        // The file attachment opens the photo screen too.
        assertPhotoShown(shadowOf(controller.get()).nextStartedActivity)
        controller.pause().stop().destroy()
    }

    @Test
    fun anAddressIsSharedWithItsTrackingLink() {
        signIn(CLIENT)
        // With coordinates on every point.
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null, located = true)
        val controller = openDetails(id)
        val root = controller.get().window.decorView
        waitFor { texts(root).contains("Market Street 12") }
        // The first RecyclerView holds the points; scrolling to its last item lays out the last
        // point's row and its action button.
        val list = find(root) { it is RecyclerView } as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { shown(root, ViewIds.action_button) != null }
        shown(root, ViewIds.action_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The action opens a dialog whose list holds the sharing choices.
        val addresses = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        // Picks the first entry.
        addresses.performItemClick(addresses.getChildAt(0), 0, 0)
        val chooser = shadowOf(controller.get()).nextStartedActivity
        // The started intent is a chooser, with the share intent wrapped in EXTRA_INTENT.
        @Suppress("DEPRECATION") val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val point = (server.details.findOrder(id)!!["points"] as List<*>)[1] as Map<*, *>
        // The shared text is the second point's address, a newline, then the tracking URL the
        // server holds for that point.
        assertEquals("Market Street 12\n" + point["tracking_url"], shared.getStringExtra(Intent.EXTRA_TEXT))
        controller.pause().stop().destroy()
    }

    @Test
    fun aNewOrdersStatusLineShowsTheTimeItStarts() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        val controller = openDetails(id)
        val root = controller.get().window.decorView
        // Waits until the status line has text.
        waitFor { (shown(root, ResourceIds2.statusTextViewId) as TextView?)?.text?.isNotEmpty() == true }
        // The start of the first point's time window, read from the server record.
        val start = DateTime.parse(((server.details.findOrder(id)!!["points"] as List<*>)[0] as Map<*, *>)["required_time_start"] as String)
        val time = DateFormatter.getInstance().formatTime(start, null)
        // The template with {time} replaced by that formatted time must match the shown text
        // exactly.
        assertEquals(context.getString(StringIds.orderStatusTimeTemplate).replace("{time}", time), (shown(root, ResourceIds2.statusTextViewId) as TextView).text.toString())
        controller.pause().stop().destroy()
    }
}

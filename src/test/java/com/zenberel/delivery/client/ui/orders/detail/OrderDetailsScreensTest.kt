package com.zenberel.delivery.client.ui.orders.detail

import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.StubServerTest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import app.resources.StringIds
import app.resources.ViewIds
import com.zenberel.delivery.client.App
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
import com.zenberel.delivery.client.ui.utils.RateSelectView
import com.google.android.material.tabs.TabLayout
import orderdetail.DetailOrderIntentFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.client.ui.cancel_order.OrderCancelFragment
import ru.mibetec.model.order.local.Order
import ru.mibetec.ui.rateorder.RateOrderFragment

/**
 * The order details area's screens as the running app (App and its graph) opens them, against the
 * server stand-in: an order opens with the intent the orders list builds, its parts open from its
 * own buttons.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsScreensTest : StubServerTest() {
    companion object {
        private const val CLIENT = "919876543210"
        private const val SENDER = "919811112222"

        @BeforeClass
        @JvmStatic
        fun addClients() {
            server.addPerson(CLIENT, "secret12", "Asha")
            server.addPerson(SENDER, "secret12", "Ravi")
        }
    }

    private val context get() = ApplicationProvider.getApplicationContext<App>()

    private fun signIn(phone: String) =
        AppComponentProvider.builder().application(context).build().authProvider().signInWithPassword(phone, "secret12").blockingGet()

    private fun createOrder(vararg points: Pair<String, String?>): Long {
        val json = JSONArray()
        points.forEach { (address, phone) -> json.put(JSONObject().put("address", address).put("phone", phone)) }
        return Api.execute(Request(Method.CREATE_ORDER).apply {
            addPart(Request.JsonPartDescription(JSONObject().put("matter", "Documents").put("points", json).toString()))
        }).json.getJSONObject("order").getLong("order_id")
    }

    /** The client's order opened as the orders list opens it. */
    private fun openDetails(id: Long) = Robolectric.buildActivity(DetailOrderActivity::class.java,
        DetailOrderIntentFactory().createIntent(context, Order.Id(id), false, false)).setup()

    private fun find(view: View?, test: (View) -> Boolean): View? = when {
        view == null -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun shown(view: View?, id: Int) = find(view) { it.id == id && it.isShown }

    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aFinishedOrdersDetailsShowItsStatusCourierAddressesDocumentsPaymentAndButtons() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        server.setOrderStatus(id, "completed")

        val controller = openDetails(id)
        val root = controller.get().window.decorView
        waitFor { texts(root).contains("Vikram") }
        val shown = texts(root)
        for (text in listOf("Station Road 1", "Market Street 12")) assertTrue(text, shown.contains(text))
        assertTrue(shown.contains(context.getString(StringIds.payment_method_cash)))
        assertTrue(shown.any { it.startsWith(context.getString(StringIds.orderStatusCompleted)) })
        assertTrue(shown(root, ResourceIds2.primaryButton) != null && shown(root, ResourceIds2.rateSelect) != null)
        assertTrue(shown(root, ResourceIds2.secondaryButton) == null)
        shown(root, ViewIds.attachments_header)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (string in listOf(StringIds.attachment_primary_title, StringIds.attachment_secondary_title))
            assertTrue(texts(root).contains(context.getString(string)))
        // The delivery photo is downloaded and handed to an app that shows it.
        find(root) { it.hasOnClickListeners() && texts(it) == listOf(context.getString(StringIds.attachment_primary_title)) }!!.performClick()
        waitFor { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val viewer = shadowOf(controller.get()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW to "image/jpeg", viewer.action to viewer.type)
        controller.pause().stop().destroy()
    }

    @Test
    fun anOrdersMessagesOpenFromItsDetailsAndAreMarkedRead() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.addMessage(id, "Vikram", "At the gate in 5 minutes")

        val controller = openDetails(id)
        val details = controller.get()
        waitFor { texts(details.window.decorView).contains("Station Road 1") }
        find(details.window.decorView) { it is MessagesView }!!.performClick()
        waitFor { texts(details.window.decorView).contains("At the gate in 5 minutes") }
        assertTrue(details.find(OrderMessagesFragment::class.java) != null)
        waitFor { server.details.findOrder(id)!!["unread_messages_count"] == 0L }
        controller.pause().stop().destroy()
    }

    @Test
    fun theCourierOfAnOrderUnderWayIsShownOnTheMap() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)

        val controller = openDetails(id)
        val details = controller.get()
        waitFor { shown(details.window.decorView, ViewIds.open_map_button) != null }
        shown(details.window.decorView, ViewIds.open_map_button)!!.performClick()
        var map: CourierLocationMapView? = null
        waitFor {
            map = details.find(OrderInfoMapFragment::class.java)?.view as CourierLocationMapView?
            map != null && mapOrder(map!!) != null
        }
        val courier = mapOrder(map!!)!!.courier!!
        assertEquals("Vikram", courier.name)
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
        waitFor { shown(root, ResourceIds2.secondaryButton) != null }
        shown(root, ResourceIds2.secondaryButton)!!.performClick()
        var panel: OrderCancelFragment? = null
        waitFor {
            panel = details.find(OrderCancelFragment::class.java)
            find(panel?.view) { it is RadioButton } != null
        }
        val ok = panel!!.requireView().findViewById<View>(com.zenberel.delivery.client.R.id.okButton)!!
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("new", server.details.findOrder(id)!!["status"])

        find(panel!!.view) { it is RadioButton && it.text == "Waiting too long" }!!.performClick()
        ok.performClick()
        waitFor { "canceled" == server.details.findOrder(id)!!["status"] }
        assertEquals("long_wait", server.details.findOrder(id)!!["cancel_reason"])
        // A cancelled order can no longer be cancelled or edited; the details show it without those buttons.
        waitFor { shown(root, ResourceIds2.secondaryButton) == null && shown(root, ResourceIds2.editButton) == null }
        assertTrue(texts(root).contains(context.getString(StringIds.orderCancelSuccess)))
        controller.pause().stop().destroy()
    }

    @Test
    fun anOrderEditedFromItsDetailsIsChangedOnTheServerAndTheFormCloses() {
        signIn(CLIENT)
        val points = JSONArray(listOf(JSONObject().put("address", "Station Road 1").put("latitude", 12.97).put("longitude", 77.59),
            JSONObject().put("address", "Market Street 12").put("latitude", 12.98).put("longitude", 77.6)))
        val id = Api.execute(Request(Method.CREATE_ORDER).apply {
            addPart(Request.JsonPartDescription(JSONObject().put("matter", "Documents").put("points", points).toString()))
        }).json.getJSONObject("order").getLong("order_id")
        val count = Api.execute(Request(Method.ORDERS)).json.getJSONArray("orders").length()
        val controller = openDetails(id)
        val details = controller.get()
        waitFor { shown(details.window.decorView, ResourceIds2.editButton) != null }
        shown(details.window.decorView, ResourceIds2.editButton)!!.performClick()
        waitFor { shadowOf(details).peekNextStartedActivity() != null }
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ComposeOrderActivity::class.java.name, intent.component?.className)
        val form = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup().get()
        val root = form.find(ComposeOrderRootFragment::class.java)!!
        waitFor { root.view?.findViewWithTag<View>("vehicleType")?.isShown == true }

        root.requireView().findViewWithTag<View>("vehicleType").performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("vehicleType_3").performClick()
        waitFor { root.formSharedReferenceHolder.form.calculation?.order?.vehicleTypeId == 3L }
        root.requireView().findViewById<View>(com.zenberel.delivery.client.R.id.submitButton)!!.performClick()
        var confirm: View? = null
        waitFor { confirm = form.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById(com.zenberel.delivery.client.R.id.continueButton); confirm?.isShown == true }
        confirm!!.performClick()

        waitFor { form.isFinishing }
        assertEquals(3L, server.details.findOrder(id)!!["vehicle_type_id"])
        assertEquals(count, Api.execute(Request(Method.ORDERS)).json.getJSONArray("orders").length())
        controller.pause().stop().destroy()
    }

    @Test
    fun aFinishedOrderIsRatedFromItsDetailsWithPoorRatingReasonsAndAComment() {
        signIn(CLIENT)
        val id = createOrder("Station Road 1" to null, "Market Street 12" to null)
        server.setOrderStatus(id, "completed")

        val detailsController = openDetails(id)
        val details = detailsController.get()
        var stars: RateSelectView? = null
        waitFor {
            stars = shown(details.window.decorView, ResourceIds2.rateSelect) as RateSelectView?
            stars != null
        }
        (stars!!.getChildAt(1)).performClick()

        val rateIntent = shadowOf(details).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, rateIntent.component?.className)
        val serviceController = Robolectric.buildActivity(ServiceActivity::class.java, rateIntent).setup()
        val service = serviceController.get()
        var screen: RateOrderFragment? = null
        waitFor {
            screen = (service as FragmentActivity).find(RateOrderFragment::class.java)
            screen?.viewModel?.state?.possibleRatingTags?.isNotEmpty() == true
        }
        val viewModel = screen!!.viewModel
        assertEquals(2, viewModel.state.rating)
        viewModel.updateState(viewModel.state.copy(selectedRatingTags = viewModel.state.possibleRatingTags.take(2)))
        viewModel.updateComment("Parcel came late")
        viewModel.onSubmit()

        waitFor { service.isFinishing }
        val order = server.details.findOrder(id)!!
        assertEquals(2L, order["rating"])
        assertEquals("Parcel came late", order["rating_comment"])
        assertEquals(listOf("late", "rude"), order["rating_ground_ids"])
        serviceController.pause().stop().destroy()
        detailsController.pause().stop().destroy()
    }

    @Test
    fun aRecipientPointOpensFromTheOrdersTabsRecipientPointsPage() {
        signIn(SENDER)
        val id = createOrder("Mill Road 2" to null, "Lake View 5" to CLIENT)
        server.assignCourier(id, "Vikram", "919800000002", 12.97, 77.59)
        signIn(CLIENT)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        while (shadowOf(main.get()).nextStartedActivity != null) Unit // what the start opens (region choice)
        waitFor { find(main.get().window.decorView) { it is TabLayout.TabView && texts(it).contains(context.getString(com.zenberel.delivery.client.R.string.orders_list_recipient_points_tab_title)) } != null }
        find(main.get().window.decorView) { it is TabLayout.TabView && texts(it).contains(context.getString(com.zenberel.delivery.client.R.string.orders_list_recipient_points_tab_title)) }!!.performClick()
        var row: View? = null
        waitFor {
            row = find(main.get().window.decorView) { it.hasOnClickListeners() && texts(it).contains("Lake View 5") }
            row != null
        }
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(DetailRecipientPointActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(DetailRecipientPointActivity::class.java, intent).setup()
        waitFor { texts(controller.get().window.decorView).contains("Vikram") }
        assertTrue(texts(controller.get().window.decorView).contains("+91 98000 00002"))
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}

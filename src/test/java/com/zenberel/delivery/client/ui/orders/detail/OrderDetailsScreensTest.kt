package com.zenberel.delivery.client.ui.orders.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.ui.service.ServiceActivity
import com.zenberel.delivery.client.ui.utils.RateSelectView
import com.zenberel.delivery.stub.StubServer
import orderdetail.DetailOrderIntentFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.model.order.local.Order
import ru.mibetec.ui.rateorder.RateOrderFragment

/**
 * The order details area's screens as the running app (App and its graph) opens them, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsScreensTest {
    companion object {
        private lateinit var server: StubServer

        /** Before the application is created, so every API the graph builds points at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
            Api.setBaseUrl(server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun post(method: Method, json: JSONObject) =
        Api.execute(Request(method).apply { addPart(Request.JsonPartDescription(json.toString())) })

    private fun find(view: View?, test: (View) -> Boolean): View? = when {
        view == null -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun aFinishedOrderIsRatedFromItsDetailsWithPoorRatingReasonsAndAComment() {
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        val points = JSONArray().put(JSONObject().put("address", "Station Road 1")).put(JSONObject().put("address", "Market Street 12"))
        val id = post(Method.CREATE_ORDER, JSONObject().put("matter", "Documents").put("points", points))
            .json.getJSONObject("order").getLong("order_id")
        server.setOrderStatus(id, "completed")

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val detailsController = Robolectric.buildActivity(DetailOrderActivity::class.java,
            DetailOrderIntentFactory().createIntent(context, Order.Id(id), false, false)).setup()
        val details = detailsController.get()
        var stars: RateSelectView? = null
        waitFor {
            stars = find(details.window.decorView) { it.id == ResourceIds2.rateSelect && it.isShown } as RateSelectView?
            stars != null
        }
        (stars!!.getChildAt(1)).performClick()

        val rateIntent = shadowOf(details).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, rateIntent.component?.className)
        val serviceController = Robolectric.buildActivity(ServiceActivity::class.java, rateIntent).setup()
        val service = serviceController.get()
        var screen: RateOrderFragment? = null
        waitFor {
            screen = allFragments((service as FragmentActivity).supportFragmentManager.fragments)
                .filterIsInstance<RateOrderFragment>().firstOrNull()
            screen?.viewModel?.state?.possibleRatingTags?.isNotEmpty() == true
        }
        val viewModel = screen!!.viewModel
        assertEquals(2, viewModel.state.rating)
        viewModel.updateState(viewModel.state.copy(selectedRatingTags = viewModel.state.possibleRatingTags.take(2)))
        viewModel.updateComment("Parcel came late")
        viewModel.onSubmit()

        waitFor { service.isFinishing }
        val order = server.details.findOrder(id)
        assertEquals(2L, order["rating"])
        assertEquals("Parcel came late", order["rating_comment"])
        assertEquals(listOf("late", "rude"), order["rating_ground_ids"])
        serviceController.pause().stop().destroy()
        detailsController.pause().stop().destroy()
    }
}

/*
 * Covers two order-details rules apart from the screens: a rate view model that is submitted with
 * no stars, and which fields GeneralInfoViewItem keeps for each OrderFormType. Before each test,
 * signIn starts a StubServer and points Api at it. It then builds an ApiBuilder over a
 * SessionManager, with an OrdersProvider on top, registers a person and logs that person in
 * through post, so later provider requests carry that session. The strings and the currency are
 * fixed to Locale.US and INR, so formatted text does not depend on the host.
 */
package com.zenberel.delivery.client.ui.orders.detail

import com.zenberel.delivery.client.post
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appreview.AppReviewProvider
import com.github.terrakok.cicerone.Cicerone
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.stub.StubServer
import currency.CurrencyFormatProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.rateorder.RateOrderProvider
import ru.mibetec.model.rateorder.remote.RateOrderApi
import ru.mibetec.ui.rateorder.RateOrderViewModel
import strings.DefaultStringProvider
import java.math.BigDecimal
import java.util.Locale
import com.zenberel.delivery.client.model.VehicleTag
import com.zenberel.delivery.client.model.VehicleType
import orderdetails.GeneralInfoViewItem
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.client.model.shared.PaymentType

/**
 * Rules of the order details area that the screens' tests (OrderDetailsScreensTest) don't take: rating with no stars,
 * what an order's general info leaves out for its form type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailsJobsTest {
    private lateinit var server: StubServer
    /**
     * Shared by OrdersProvider and the RateOrderApi built in the rating test, so both use the same
     * session.
     */
    private lateinit var apiBuilder: ApiBuilder
    private lateinit var orders: OrdersProvider
    private val strings = DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US)
    /**
     * Money is formatted in INR for Locale.US. The insurance assertion formats through this same
     * formatter instead of comparing against a literal.
     */
    private val currency = CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }

    @Before
    fun signIn() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        apiBuilder = ApiBuilder(SessionManager(ApplicationProvider.getApplicationContext()))
        orders = OrdersProvider(apiBuilder)
        server.addPerson("919876543210", "secret12", "Asha")
        // Must come after addPerson, because login succeeds only for a person the server knows.
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Each address becomes one point, in the order given, all with the same phone. Returns the
     * order_id from the create response.
     */
    private fun createOrder(vararg addresses: String): Long {
        val points = JSONArray()
        addresses.forEach { points.put(JSONObject().put("address", it).put("phone", "919800000001")) }
        return post(Method.CREATE_ORDER, JSONObject().put("matter", "Documents").put("points", points))
            .json.getJSONObject("order").getLong("order_id")
    }

    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRatingWithoutStarsWarnsAndSendsNothing() {
        val id = createOrder("Station Road 1", "Market Street 12")
        // The order is completed first, so rating it is a valid action.
        server.setOrderStatus(id, "completed")
        val viewModel = RateOrderViewModel(
            router = Cicerone.create().router,
            strings = strings,
            orderId = id,
            initialRating = 0,
            initialRatingOptionsLoaded = false,
            rateOrderProviderContract = RateOrderProvider(apiBuilder.build(RateOrderApi::class.java)),
            orderProvider = orders,
            currencyFormatProvider = currency,
            appReviewProvider = NoReview(),
        )
        // The create and start dispatches run first, and the idle lets the work they queue finish
        // before onSubmit.
        viewModel.dispatchCreate()
        viewModel.dispatchStart()
        idle()

        viewModel.onSubmit()
        // first() suspends until the view model emits an effect, and runBlocking holds the test
        // until then.
        val warning = runBlocking { viewModel.effects.first() }
        assertTrue(warning is RateOrderViewModel.Effect.ShowAlert)
        // No rating reached the server, so the warning stopped the submit.
        assertNull(server.details.findOrder(id)["rating"])
    }

    @Test
    fun anOrdersGeneralInfoLeavesOutWhatItsFormTypeDoesNotShow() {
        // A truck type built with the positional constructor. Only the info item reads it here.
        val truck = VehicleType(1, "Truck", "Truck", "", listOf(VehicleTag.TRUCK), emptyList(), null, true, false, false, true, true)
        val order = Order(
            Order.Id(7), "7", Order.Status.ACTIVE, OrderFormType.STANDARD, "standard", null, emptyList(),
            insuranceAmount = BigDecimal(500), matter = "Documents", cargoDimensions = "2x1x1 m",
        )
        // Only the form type changes between the items, so each difference below comes from the
        // form type alone.
        fun info(type: OrderFormType) =
            GeneralInfoViewItem(order, type, truck, strings, currency, PaymentType.CASH, null, null)

        val standard = info(OrderFormType.STANDARD)
        assertEquals("Documents", standard.matter?.text)
        assertEquals("2x1x1 m", standard.cargoDimensions)
        assertEquals(currency.formatter.formatMoney(BigDecimal(500)), standard.insurance?.text)
        // SAME_DAY keeps the matter but drops the insurance and the dimensions, and HYPERLOCAL
        // drops even the matter.
        val sameDay = info(OrderFormType.SAME_DAY)
        assertEquals("Documents", sameDay.matter?.text)
        assertNull(sameDay.insurance)
        assertNull(sameDay.cargoDimensions)
        assertNull(info(OrderFormType.HYPERLOCAL).matter)
    }

    /**
     * Switched off and allows no rating, and both request methods do nothing, so a submit can
     * never start the app-rating flow.
     */
    private class NoReview : AppReviewProvider {
        override fun isEnabled() = false
        override fun isReviewAllowed(rating: Int) = false
        override fun requestReview(onReady: () -> android.os.CountDownTimer, onResult: (Boolean) -> Unit) = Unit
        override fun launchReview() = Unit
    }
}

package ru.mibetec.client.ui.orders_list

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.stub.StubServer
import core.AppContext
import currency.CurrencyFormatProvider
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.model.notifications.global_push_handler.GlobalPushHandler
import ru.mibetec.model.volume_discount.VolumeDiscountProvider
import ru.mibetec.model.volume_discount.remote.VolumeDiscountApi
import ru.mibetec.ui.volume_discount.VolumeDiscountPresenter
import ru.mibetec.ui.volume_discount.VolumeDiscountView
import strings.DefaultStringProvider
import templates.ApiTemplateFormatter

/** The application of these tests: the app's context base, with nothing to inject. */
class ListsTestApp : AppContext() {
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = AndroidInjector {
        DaggerApplication_MembersInjector.injectAndroidInjector(it, DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap()))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApp::class)
class OrdersListTest {
    private lateinit var server: StubServer
    private lateinit var apiBuilder: ApiBuilder
    private val context get() = ApplicationProvider.getApplicationContext<ListsTestApp>()
    private val strings by lazy { DefaultStringProvider(emptyMap(), context, Locale.US) }

    @Before
    fun signIn() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        apiBuilder = ApiBuilder(SessionManager(context))
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
    }

    @After
    fun stopServer() = server.stop()

    private fun post(method: Method, json: JSONObject) =
        Api.execute(Request(method).apply { addPart(Request.JsonPartDescription(json.toString())) })

    private fun createOrder(vararg addresses: String): Long {
        val points = JSONArray()
        addresses.forEach { points.put(JSONObject().put("address", it).put("phone", "919800000001")) }
        return post(Method.CREATE_ORDER, JSONObject().put("matter", "Parcel").put("points", points))
            .json.getJSONObject("order").getLong("order_id")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Records what a presenter shows, by the view method's name. */
    private class VolumeDiscountScreen : VolumeDiscountView {
        val shown = mutableMapOf<String, List<Any>>()
        override fun setTitle(title: CharSequence) { shown["title"] = listOf(title.toString()) }
        override fun showRootView() { shown["root"] = listOf(true) }
        override fun hideRootView() { shown["root"] = listOf(false) }
        override fun showPendingDiscount(hint: CharSequence, discount: CharSequence, progress: Float) {
            shown["pending"] = listOf(hint.toString(), discount.toString(), progress)
        }
        override fun hidePendingDiscount() { shown.remove("pending") }
        override fun showCompletedDiscount(hint: CharSequence, discount: CharSequence) {
            shown["completed"] = listOf(hint.toString(), discount.toString())
        }
        override fun hideCompletedDiscount() { shown.remove("completed") }
        override fun showInfoTooltip(title: CharSequence, text: CharSequence) {
            shown["tooltip"] = listOf(title.toString(), text.toString())
        }
    }

    private fun volumeDiscountPresenter() = VolumeDiscountPresenter(
        VolumeDiscountProvider(apiBuilder.build(VolumeDiscountApi::class.java)),
        ApiTemplateFormatter(DateFormatter(), CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }),
        GlobalPushHandler(),
        strings,
    )

    @Test
    fun volumeDiscountShowsTheReachedStepAndTheDeliveriesLeftToTheNext() {
        val orders = (1..12).map { createOrder("Station Road $it", "Market Street $it") }
        createOrder("Park Avenue 7", "River Lane 3")
        orders.forEach { server.setOrderStatus(it, "completed") }
        val screen = VolumeDiscountScreen()

        volumeDiscountPresenter().attachView(screen)
        idle()

        assertEquals(listOf(true), screen.shown["root"])
        assertEquals("-5%", screen.shown["completed"]!![1])
        // 12 of the 30 deliveries the second step needs: 18 to go, the bar 40% full.
        assertEquals("-10%", screen.shown["pending"]!![1])
        assertEquals("Volume discount pending hint: 18 Volume discount deliveries many", screen.shown["pending"]!![0])
        assertEquals(0.4f, screen.shown["pending"]!![2] as Float, 0.001f)
    }
}

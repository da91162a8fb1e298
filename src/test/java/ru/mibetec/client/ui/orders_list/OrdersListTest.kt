/*
 * Tests the orders-list presenters against a StubServer. Each test starts signed in as a stub
 * person, creates orders through post, then drives a presenter with a fake view or navigator that
 * records what it is asked to show. The IO scheduler runs on the calling thread, and the main
 * looper is idled after each presenter step, so every load has finished and been delivered before
 * the asserts. Signing out is done by clearing the session through a new SessionManager on the
 * same context. The tests expect presenters and providers built before that to see it.
 */
package ru.mibetec.client.ui.orders_list

import com.zenberel.delivery.client.post
import android.os.Looper
import android.content.Intent
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import orderslist.OrdersListRouting
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.ui.orders_list.flow.OrdersListFlowPresenter
import ru.mibetec.client.ui.orders_list.flow.OrdersListFlowView
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointItem
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPagePresenter
import ru.mibetec.client.ui.orders_list.page.recipient_point.RecipientPointsPageView
import ru.mibetec.model.maintenance_mode.UseCase
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.model.region.Region2
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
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
import ru.mibetec.model.order.OrdersProvider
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
    /**
     * Both maps given to the DispatchingAndroidInjector are empty, so the application gets an
     * injector with no component bindings at all.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = AndroidInjector {
        DaggerApplication_MembersInjector.injectAndroidInjector(it, DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap()))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ListsTestApp::class)
class OrdersListTest {
    private lateinit var server: StubServer
    private lateinit var apiBuilder: ApiBuilder
    /**
     * Read through ApplicationProvider on every use, so it returns the application Robolectric
     * made for the running test.
     */
    private val context get() = ApplicationProvider.getApplicationContext<ListsTestApp>()
    /**
     * Built on first use, after Robolectric has created the application.
     */
    private val strings by lazy { DefaultStringProvider(emptyMap(), context, Locale.US) }

    @Before
    fun signIn() {
        // Work scheduled on Schedulers.io() now runs at once on the thread that subscribes; the
        // handler is removed in stopServer.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start()
        // Set before ApiBuilder is made and before the login post, so every request in the test
        // goes to this test's server.
        Api.setBaseUrl(server.baseUrl)
        apiBuilder = ApiBuilder(SessionManager(context))
        server.addPerson("919876543210", "secret12", "Asha")
        // This login is the signed-in state every test starts from.
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
    }

    @After
    fun stopServer() {
        server.stop()
        // Resetting RxJavaPlugins keeps the trampoline handler from reaching other test classes.
        RxJavaPlugins.reset()
    }

    /**
     * Each address becomes one point with the same contact phone, so two addresses make a
     * two-point order. The id is read from the order object in the reply.
     */
    private fun createOrder(vararg addresses: String): Long {
        val points = JSONArray()
        addresses.forEach { points.put(JSONObject().put("address", it).put("phone", "919800000001")) }
        return post(Method.CREATE_ORDER, JSONObject().put("matter", "Parcel").put("points", points))
            .json.getJSONObject("order").getLong("order_id")
    }

    /**
     * Runs everything queued on the main looper. The tests call it after each presenter step so
     * posted results reach the fake views before they are checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Records what a presenter shows, by the view method's name. */
    private class VolumeDiscountScreen : VolumeDiscountView {
        // Each show call replaces the list under its key. Hiding the pending or completed discount
        // removes the key, while hiding the root stores false.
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

    /**
     * The provider calls the API through apiBuilder, so it runs with this test's session; amounts
     * are formatted as INR in the US locale.
     */
    private fun volumeDiscountPresenter() = VolumeDiscountPresenter(
        VolumeDiscountProvider(apiBuilder.build(VolumeDiscountApi::class.java)),
        ApiTemplateFormatter(DateFormatter(), CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }),
        GlobalPushHandler(),
        strings,
    )

    @Test
    fun volumeDiscountShowsTheReachedStepAndTheDeliveriesLeftToTheNext() {
        val orders = (1..12).map { createOrder("Station Road $it", "Market Street $it") }
        // This thirteenth order is never completed, so only the twelve marked below count toward
        // the discount.
        createOrder("Park Avenue 7", "River Lane 3")
        orders.forEach { server.setOrderStatus(it, "completed") }
        val screen = VolumeDiscountScreen()

        // Attaching the view starts the presenter; idle lets its results arrive before the
        // asserts.
        volumeDiscountPresenter().attachView(screen)
        idle()

        assertEquals(listOf(true), screen.shown["root"])
        // Index 1 of the completed entry is the discount text of the step already reached.
        assertEquals("-5%", screen.shown["completed"]!![1])
        // 12 of the 30 deliveries the second step needs: 18 to go, the bar 40% full.
        assertEquals("-10%", screen.shown["pending"]!![1])
        // Index 0 is the hint, which carries the 18 deliveries left; index 2 is the bar's fill,
        // compared with a 0.001 tolerance.
        assertEquals("Volume discount pending hint: 18 Volume discount deliveries many", screen.shown["pending"]!![0])
        assertEquals(0.4f, screen.shown["pending"]!![2] as Float, 0.001f)
    }

    /** Records the screens a flow's router is asked to show. */
    private class Screens : Navigator {
        /**
         * Replace is logged with a root prefix and Forward by its key alone; other commands, such
         * as Back, leave no entry.
         */
        val shown = mutableListOf<String>()
        override fun applyCommands(commands: Array<out Command>) {
            commands.forEach { command ->
                when (command) {
                    is Replace -> shown += "root " + command.screen.screenKey
                    is Forward -> shown += command.screen.screenKey
                    else -> {}
                }
            }
        }
    }

    /** A routing whose screens are named after what they open. */
    private class NamedScreens : OrdersListRouting {
        /**
         * Screen keys are readable names carrying the order id or page type, so Screens logs plain
         * text. The maintenance and cancel screens throw, so a flow that routes there fails the
         * test.
         */
        private fun activity(name: String) = ActivityScreen(name) { Intent() }
        private fun fragment(name: String) = FragmentScreen(name) { Fragment() }
        override fun newOrderScreen() = activity("new order")
        override fun newOrderWithTypeScreen(type: OrderFormType?) = activity("new order $type")
        override fun buyoutOrderScreen() = activity("buyout order")
        override fun cloneOrderScreen(order: Order) = activity("clone ${order.id}")
        override fun editOrderScreen(order: Order) = activity("edit ${order.id}")
        override fun loginScreen() = activity("login")
        override fun registrationScreen() = activity("registration")
        override fun rateServiceScreen(order: Order, rating: Int, isAlreadyRated: Boolean) = activity("rate ${order.id}")
        override fun orderDetailScreen(order: Order) = activity("order ${order.id}")
        override fun recipientPointScreen(recipientPoint: RecipientPoint) = activity("recipient point ${recipientPoint.id}")
        override fun ordersListScreen(initialPageType: OrderPageType) = fragment("orders $initialPageType")
        override fun unauthorizedOrdersScreen() = fragment("unauthorized")
        override fun unauthorizedOrdersV2Screen() = fragment("unauthorized v2")
        override fun maintenanceScreen(useCase: UseCase): Screen = throw UnsupportedOperationException()
        override fun cancelOrderScreen(order: Order): Screen = throw UnsupportedOperationException()
    }

    private fun flow(screens: Screens): OrdersListFlowPresenter {
        // Screens is set as the navigator before the presenter exists, so every command its router
        // gets is applied to Screens right away.
        val cicerone = Cicerone.create()
        cicerone.getNavigatorHolder().setNavigator(screens)
        return OrdersListFlowPresenter(cicerone.router, NamedScreens(), AuthProvider(SessionManager(context)), null, OrdersProvider(apiBuilder))
    }

    @Test
    fun ordersTabShowsTheOrdersListWhenSignedInAndTheUnauthorizedViewOtherwise() {
        val screens = Screens()
        val presenter = flow(screens)
        // A page chosen before the view attaches is the one the first root replace shows.
        presenter.openPage(OrderPageType.COMPLETED)
        presenter.attachView(object : OrdersListFlowView { override fun showScreen(screen: Screen) {} })
        idle()
        // Switching pages replaces the root again rather than forwarding onto it.
        presenter.openPage(OrderPageType.RECIPIENT_POINTS)
        idle()
        assertEquals(listOf("root orders COMPLETED", "root orders RECIPIENT_POINTS"), screens.shown)

        // Clearing the session through a new SessionManager signs the client out for the flow
        // built next, which then opens only the second unauthorized screen.
        SessionManager(context).session = null
        val signedOut = Screens()
        flow(signedOut).attachView(object : OrdersListFlowView { override fun showScreen(screen: Screen) {} })
        idle()
        assertEquals(listOf("root unauthorized v2"), signedOut.shown)
    }

    /** Records what the recipient points page shows. */
    private class RecipientPointsScreen : RecipientPointsPageView {
        /**
         * Keeps only the last items shown, whether the empty state is up, and every error message;
         * other calls are ignored.
         */
        var items: List<RecipientPointItem> = emptyList()
        var empty = false
        val errors = mutableListOf<String>()
        override fun showStatus(text: String) {}
        override fun showItems(items: List<RecipientPointItem>) { this.items = items }
        override fun showRefreshing() {}
        override fun hideRefreshing() {}
        override fun enableNestedScrolling() {}
        override fun disableNestedScrolling() {}
        override fun scrollToTop() {}
        override fun showScrollUpButton() {}
        override fun hideScrollUpButton() {}
        override fun showEmptyState() { empty = true }
        override fun hideEmptyState() { empty = false }
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun showLoadingFooter() {}
        override fun hideLoadingFooter() {}
        override fun hideLoadMoreFooter() {}
        override fun stopLoadMore() {}
        override fun showErrorMessage(text: String) { errors += text }
        override fun removeChildFragment() {}
    }

    @Test
    fun recipientPointsPageListsThePointsDeliveredToTheClientAndOpensTheTappedOne() {
        // Another client sends two orders whose second point is delivered to Asha.
        server.addPerson("919811111111", "secret34", "Ravi")
        // Logged in as the second person, so the orders below are sent by them.
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919811111111").put("password", "secret34"))
        // Each order goes from one depot point to a point whose contact phone is the first
        // person's. The order ids are kept in sending order.
        val sent = listOf("Lake View 4", "Hill Road 9").map { to ->
            val points = JSONArray().put(JSONObject().put("address", "Depot 1").put("phone", "919811111111"))
                .put(JSONObject().put("address", to).put("phone", "919876543210"))
            post(Method.CREATE_ORDER, JSONObject().put("matter", "Parcel").put("points", points))
                .json.getJSONObject("order").getLong("order_id")
        }
        // Logging back in as the first person makes the page load that person's recipient points.
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        val opened = mutableListOf<RecipientPoint>()
        // The proxy records the point handed to openRecipientPoint and returns null from every
        // method.
        val coordinator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrdersListRouting.Coordinator::class.java)) { _, method, args ->
            if (method.name == "openRecipientPoint") opened += args[0] as RecipientPoint
            null
        } as OrdersListRouting.Coordinator
        val screen = RecipientPointsScreen()
        val presenter = RecipientPointsPagePresenter(coordinator, RecipientPointProvider(apiBuilder), strings, DateFormatter(), Region2(apiBuilder))

        presenter.attachView(screen)
        idle()

        // Points come back in the order their orders were sent, each titled with its order id.
        assertEquals(listOf("Lake View 4", "Hill Road 9"), screen.items.map { it.address })
        assertEquals(sent.map { "Order $it" }, screen.items.map { it.title })
        // Tapping the second item opens a point that belongs to the second order sent.
        presenter.onRecipientPointClicked(screen.items[1])
        assertEquals(listOf(sent[1]), opened.map { it.orderId })

        // Signed out, the page can't load and says so, keeping what it showed.
        SessionManager(context).session = null
        presenter.refresh()
        idle()
        // Exactly one error message comes from the failed refresh.
        assertEquals(1, screen.errors.size)
        assertEquals(2, screen.items.size)
    }
}

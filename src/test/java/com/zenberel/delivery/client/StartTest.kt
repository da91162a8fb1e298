/*
 * Robolectric tests of MainActivity under the manifest's App with the class's shared StubServer.
 * They cover its tabs and switching between them, an initial path that opens registration, and a
 * signed-in orders tab that lists, refreshes and opens orders. idle runs only what is already
 * queued on the main looper, while settle also gives background network work real time.
 */
package com.zenberel.delivery.client

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.di.AppComponentProvider
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationActivity
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity
import com.zenberel.delivery.client.ui.profile.flow.ProfileFlowFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.client.ui.orders_list.flow.OrdersListFlowFragment
import ru.mibetec.client.ui.orders_list.page.order.OrdersPageFragment

/**
 * The program's start: the manifest's App with its one graph, and MainActivity against the server
 * stand-in. Run alone with `mvn -B -o test -Dtest=StartTest`; it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : StubServerTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's calls to the stand-in answer and the main looper's frames run. */
    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Takes the last matching fragment, so the newest tab's flow fragment wins if an older one is
     * still listed.
     */
    private fun MainActivity.mainFragment(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it is OrdersListFlowFragment || it is ProfileFlowFragment }

    @Test
    fun appStartsMainScreenWithItsTabsAndSwitchesThem() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Robolectric created the manifest's App, and App.getInstance must return that same
        // object.
        assertSame(app, App.getInstance())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        val nav = activity.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!
        val tabs = (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() }
        // The expected titles are looked up by resource name, so the check follows whatever the
        // string resources hold.
        assertEquals(listOf("menuOrders", "menuNewOrder", "menuChat", "menuProfile").map {
            app.getString(app.resources.getIdentifier(it, "string", app.packageName))
        }, tabs)
        assertTrue(activity.mainFragment() is OrdersListFlowFragment)
        println("Main screen tabs: $tabs; showing ${activity.mainFragment()?.javaClass?.simpleName}: ${texts(activity.mainFragment()?.view)}")

        // Setting selectedItemId goes through the view's selection listener, as a tap does.
        nav.selectedItemId = ResourceIds2.profileTab
        idle()
        assertTrue(activity.mainFragment() is ProfileFlowFragment)
        println("After the profile tab: ${activity.mainFragment()?.javaClass?.simpleName}: ${texts(activity.mainFragment()?.view)}")

        nav.selectedItemId = ResourceIds2.ordersTab
        idle()
        assertTrue(activity.mainFragment() is OrdersListFlowFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun mainScreenOpensRegistrationFromItsAppLink() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("INTENT_PARAM_INITIAL_PATH", "/app-links/register")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        // Drains the started intents; any stops at the first registration intent and is false if
        // none was started.
        assertTrue(generateSequence { shadowOf(controller.get()).nextStartedActivity }.any { it.component?.className == RegistrationActivity::class.java.name })
        controller.pause().stop().destroy()
    }

    @Test
    fun signedInOrdersTabListsTheClientsOrders() {
        server.addPerson("919811112222", "secret12", "Ravi")
        // Signs in before the activity starts, so the orders tab is expected to open signed in and
        // load this person's orders.
        val graph = AppComponentProvider.builder().application(ApplicationProvider.getApplicationContext<App>()).build()
        graph.authProvider().signInWithPassword("919811112222", "secret12").blockingGet()
        val points = JSONArray().put(JSONObject().put("address", "12 Park Street")).put(JSONObject().put("address", "7 Lake Road"))
        // The order goes straight through Api rather than the screen, and its first point's
        // address is what the list should show.
        Api.execute(Request(Method.CREATE_ORDER).apply { addPart(Request.JsonPartDescription(JSONObject().put("matter", "Parcel").put("points", points).toString())) })
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val shown = texts(controller.get().mainFragment()?.view)
        println("Signed-in orders tab: $shown")
        assertTrue(shown.any { it.contains("12 Park Street") })

        val second = JSONArray().put(JSONObject().put("address", "3 Hill Lane")).put(JSONObject().put("address", "9 Bay Road"))
        // This order is created after the list has loaded, so it can only appear through the
        // refresh below.
        Api.execute(Request(Method.CREATE_ORDER).apply { addPart(Request.JsonPartDescription(JSONObject().put("matter", "Parcel").put("points", second).toString())) })
        // The orders page sits two fragment levels below the flow fragment.
        val page = (controller.get().mainFragment() as OrdersListFlowFragment).childFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<OrdersPageFragment>().first()
        pullDown(page.requireView() as SwipeRefreshLayout)
        settle()
        assertTrue(texts(page.view).any { it.contains("3 Hill Lane") })

        // The row is the first clickable view holding the new order's address.
        views(page.view).first { it.hasOnClickListeners() && texts(it).contains("3 Hill Lane") }.performClick()
        settle()
        val details = shadowOf(controller.get()).nextStartedActivity
        assertEquals(DetailOrderActivity::class.java.name, details.component?.className)
        // The details intent is only recorded, so the activity is built from it by hand, and the
        // last point's address is expected there.
        val detailsController = Robolectric.buildActivity(DetailOrderActivity::class.java, details).setup()
        settle()
        val detailTexts = texts(detailsController.get().window.decorView)
        println("Order details: $detailTexts")
        assertTrue(detailTexts.any { it.contains("9 Bay Road") })
        detailsController.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    /**
     * What a user's pull on the layout ends in: its refresh listener, as the layout calls it once its spinner has
     * moved into place (the host runs no view animation to its end, so the drag itself can't get there).
     */
    private fun pullDown(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * Collects non-blank texts depth first: a TextView gives its own text, a ViewGroup gives its
     * children's, and anything else, or null, gives nothing.
     */
    private fun texts(view: android.view.View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

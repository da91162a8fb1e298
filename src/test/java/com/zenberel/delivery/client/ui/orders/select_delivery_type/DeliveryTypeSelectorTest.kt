/*
 * Robolectric tests of the delivery type choice that the order form opens, run against the stub
 * `server` from StubServerTest. The first test drives the whole app: sign-in, the main screen's
 * new-order tab, the choice dialog inside the form's root fragment, filling and confirming the
 * form, and then reading the created order back from the server. The second test skips the UI and
 * drives the same-day time picker's presenter directly, through a proxy view that records what it
 * is shown. Both tests rely on the remote-config value and the server product that the companion
 * object sets once per class.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.StubServerTest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.onAllNodesWithText
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import com.zenberel.delivery.client.ui.orders.compose.pickAddress
import ru.mibetec.base.model.order.OrderFormType
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenberel.delivery.client.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zenberel.delivery.client.model.order.delivery_interval.ClockDeliveryIntervalProvider
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerPresenter
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerView
import dates.DateItem
import intervals.IntervalItem
import java.lang.reflect.Proxy
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import timezone.RegionTimeZoneProvider

/**
 * The delivery type choice as the order form opens it, in the running app.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose never gets idle while other tests' screens are left in a shared one.
@Config(instrumentedPackages = ["com.zenberel.delivery.client.ui.orders.select_delivery_type"])
class DeliveryTypeSelectorTest : StubServerTest() {
    companion object {
        /** Remote config turns the choice on and the server offers same day too, before the app starts. */
        @BeforeClass
        @JvmStatic
        fun offerTheChoice() {
            FirebaseRemoteConfig.serve("show_product_select_screen", "true")
            server.setProduct("same_day", "enabled")
        }

        /**
         * Serves null for the key once the class is done, so the value set for this class is not
         * left in place for test classes that run later.
         */
        @AfterClass
        @JvmStatic
        fun stopOffering() = FirebaseRemoteConfig.serve("show_product_select_screen", null)
    }

    /**
     * An empty rule launches no activity; the activities are built by Robolectric below, and the
     * rule only finds and clicks their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChoiceListsSameDayWhichOpensTheFormOnSameDayAndIsCreatedSoAndNotOfferedAgain() {
        val app = ApplicationProvider.getApplicationContext<App>()
        server.addPerson("919876500111", "secret12", "Asha")
        // Sign-in finishes, through blockingGet, before MainActivity is built, so the main screen
        // starts as a signed-in client.
        AppComponentProvider.builder().application(app).build().authProvider().signInWithPassword("919876500111", "secret12").blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The new-order tab is selected only after the provider reports the flag, so the form that
        // the tab opens sees the choice turned on.
        waitFor { AppComponentProvider.builder().application(app).build().firebaseConfigProvider().shouldShowProductSelectScreen }
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        // This drains the started-activity queue until the form's intent turns up; once
        // nextStartedActivity returns null the sequence ends, and first throws if the intent was
        // never started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ComposeOrderActivity::class.java.name }
        val activity = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup().get()
        var root: ComposeOrderRootFragment? = null
        waitFor {
            // The root fragment may sit at the top level or one level down, so both levels are
            // searched; waitFor repeats the search until one is found.
            root = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ComposeOrderRootFragment>().firstOrNull()
            root != null
        }

        waitFor { root!!.childFragmentManager.fragments.any { it is DeliveryTypeSelectorDialogFragment } }
        // Spinners of other screens left in this sandbox never settle; the click needs no animation.
        compose.mainClock.autoAdvance = false
        // The first entry is checked without advancing the clock; the same-day entry appears only
        // after frames pass, so each waiting step advances one frame by hand.
        compose.onNodeWithText(app.getString(R.string.Select_delivery_type_asap_title8)).assertExists()
        waitFor { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText(app.getString(R.string.Select_delivery_type_same_day_title0)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.Select_delivery_type_same_day_title0)).performClick()

        // The dialog leaving the root fragment's children is the sign that the choice has been
        // applied to the form.
        waitFor { root!!.childFragmentManager.fragments.none { it is DeliveryTypeSelectorDialogFragment } }
        val form = root!!.formSharedReferenceHolder.form
        assertEquals(OrderFormType.SAME_DAY, form.data.formType)
        // A choice made, the form does not offer the choice again.
        assertFalse(AppComponentProvider.builder().application(app).build().jsonStorage()
            .getBoolean("key-displayed-form-selector", true))

        // A lambda, so each call reads the fragments again; only blocks that already have a view
        // count, and the form is ready once both address blocks are there.
        val blocks = { root!!.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>().filter { it.view != null } }
        waitFor { blocks().size == 2 }
        activity.pickAddress(blocks()[0], "market")
        activity.pickAddress(blocks()[1], "park")
        root!!.requireView().findViewWithTag<EditText>("matter").text.append("Documents") // as typed
        root!!.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        waitFor { activity.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById<View>(R.id.continueButton)?.isShown == true }
        activity.find(ComposeOrderConfirmationFragment::class.java)!!.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        var details: Intent? = null
        // The elvis operator keeps the first intent that was found, because every pass drains the
        // queue; without it, a later pass would see an empty queue and set details back to null.
        waitFor { details = details ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.hasExtra("orderId") }; details != null }
        assertEquals("same_day", server.details.findOrder(details!!.getLongExtra("orderId", -1))!!["type"])
    }

    @Test
    fun aSameDaySlotConfirmedRightAfterAnotherDayIsPickedIsOfThatDay() {
        val graph = AppComponentProvider.builder().application(ApplicationProvider.getApplicationContext<App>()).build()
        var dates = emptyList<DateItem>()
        var slots = emptyList<IntervalItem>()
        // The proxy keeps only the latest lists passed to showDates and showIntervals; hashCode
        // and equals are answered by identity so the presenter can store or compare the view, and
        // every other call returns null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SameDayTimePickerView::class.java)) { proxy, method, args ->
            @Suppress("UNCHECKED_CAST")
            if (method.name == "showDates") dates = args[0] as List<DateItem>
            @Suppress("UNCHECKED_CAST")
            if (method.name == "showIntervals") slots = args[0] as List<IntervalItem>
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> null }
        } as SameDayTimePickerView
        val confirmed = mutableListOf<SameDayDeliveryInterval>()
        val address = object : SameDayTimePickerFragment.SameDayIntervalListener {
            override fun onIntervalSelected(selected: SameDayDeliveryInterval, position: Int) { confirmed += selected }
            override fun onIntervalCentered(position: Int) {}
        }
        val picker = SameDayTimePickerPresenter(SameDayTimePickerFragment.Parameters(null, 1, null), address,
            ClockDeliveryIntervalProvider(graph.clock(), RegionTimeZoneProvider(graph.regionProvider())), graph.stringProvider(), graph.dateFormatter())
        picker.attachView(view)
        // The first slots arrive asynchronously once the view is attached; until then the list of
        // dates may not be filled either.
        waitFor { slots.isNotEmpty() }

        // Takes the second date offered, so at least two dates must be shown.
        val nextDay = dates[1].date
        picker.onDateClicked(nextDay)
        // Confirms straight after switching days, before that day's slots are known to have
        // arrived.
        picker.onConfirmClicked()
        waitFor { slots.isNotEmpty() && slots.all { it.interval.date == nextDay } }
        // Confirms again once every shown slot belongs to the picked day.
        picker.onConfirmClicked()

        // Across the two clicks exactly one interval may be confirmed, and it must be of the
        // picked day; a slot of the earlier day, or two confirmations, fails the test.
        assertEquals(listOf(nextDay), confirmed.map { it.date })
    }
}

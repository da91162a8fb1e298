package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.StubServerTest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new order form's address blocks, reached from the program's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposeOrderAddressTest : StubServerTest() {
    /** The loaded order forms live as long as the process: later tests open a form of their own. */
    @After
    fun dropLoadedForms() = forgetLoadedOrderForms()

    /** Runs the main looper until [done] holds, giving the network threads time to answer. */
    private fun <T> waitFor(what: String, done: () -> T?): T {
        // 200 rounds with a 25 ms sleep each give at least five seconds before the timeout.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null value ends the wait and is returned, so a check that finds a view hands
            // that view to the caller.
            done()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** Picks the address found for [typed] on the selection screen that [block]'s address opens, gives the details and saves. */
    private fun pickAddress(form: ComposeOrderActivity, block: ComposeOrderAddressFragment, typed: String, entrance: String = "", floor: String = "", apartment: String = "") {
        // The tag carries the block's index, for example address1_address for the drop-off.
        block.requireView().findViewWithTag<View>("address${block.block.index}_address").performClick()
        // The click starts the selection screen for a result, and the shadow keeps that request so
        // its result can be handed back.
        val request = shadowOf(form).nextStartedActivityForResult
        assertEquals(AddressSelectionActivity::class.java.name, request.intent.component?.className)
        val selection = Robolectric.buildActivity(AddressSelectionActivity::class.java, request.intent).setup().get()
        val search = selection.findViewById<EditText>(R.id.addressSearchInput)!!
        // A street that has no match is searched first, so the not-found state shows before the
        // real search.
        search.setText("Nowhere Lane")
        waitFor("address not found") { selection.findViewById<View>(R.id.notFoundTextView)!!.takeIf { it.visibility == View.VISIBLE } }
        search.setText(typed)
        // Taps the first view tagged address_suggestion once one appears for the typed text.
        waitFor("suggestions for $typed") { selection.window.decorView.findViewWithTag<View>("address_suggestion") }.performClick()
        // The empty defaults leave these inputs blank.
        selection.findViewById<EditText>(R.id.entranceInput)!!.setText(entrance)
        selection.findViewById<EditText>(R.id.floorInput)!!.setText(floor)
        selection.findViewById<EditText>(R.id.apartmentInput)!!.setText(apartment)
        selection.findViewById<View>(R.id.saveButton)!!.performClick()
        // Delivers the selection screen's result to the form under the original request, and the
        // form then fills the block from it.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selection).resultIntent)
    }

    @Test
    fun aDropOffLeftEmptyIsMarkedOnSubmitAndAddressesPickedOnTheSelectionScreenArePricedAndGoIntoTheOrder() {
        server.addPerson("919876500021", "secret12", "Asha")
        // Signed in through the auth provider before the main screen starts.
        AppComponentProvider.builder().application(ApplicationProvider.getApplicationContext<App>()).build()
            .authProvider().signInWithPassword("919876500021", "secret12").blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        // Selecting the tab starts ComposeOrderActivity; its intent is taken from the main
        // screen's shadow and the activity is built from it.
        val form = Robolectric.buildActivity(ComposeOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = form.supportFragmentManager.fragments.filterIsInstance<ComposeOrderRootFragment>().single()
        val blocks = waitFor("the address blocks") {
            // Both blocks need views, because pickAddress clicks inside them.
            root.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>().takeIf { it.size == 2 && it.all { b -> b.view != null } }
        }

        // Only the pickup is filled, and the drop-off stays empty.
        pickAddress(form, blocks[0], "market")
        root.requireView().findViewWithTag<EditText>("matter").text.append("Documents") // as typed
        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        // The wait returns the error text itself, so it ends as soon as the layout shows any
        // error.
        waitFor("the drop-off's error") { blocks[1].requireView().findViewById<TextInputLayout>(R.id.addressInputLayout)!!.error }
        assertNull(form.find(ComposeOrderConfirmationFragment::class.java)) // nothing goes on to be created
        pickAddress(form, blocks[1], "park", entrance = "2", floor = "5", apartment = "17")

        val price = root.requireView().findViewById<TextView>(R.id.orderPriceTextView)!!
        waitFor("the price") { price.text?.toString()?.takeIf { it.isNotBlank() } }
        // The block shows Market Street 12, the address found for market.
        assertEquals("Market Street 12", root.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>()[0]
            .requireView().findViewWithTag<EditText>("address0_address").text.toString())
        assertTrue(price.text.any { it.isDigit() })
        // The form's shared data holds the drop-off's details as they were picked.
        val drop = root.formSharedReferenceHolder.form.data.addresses[1]
        assertEquals(listOf("Park Avenue 7", "2", "5", "17"), listOf(drop.address, drop.entrance, drop.floor, drop.apartment))

        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        val confirm = waitFor("the confirmation") {
            form.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById<View>(R.id.continueButton)?.takeIf { it.isShown }
        }
        confirm.performClick()
        // The created order's screen is started with its id in the orderId extra.
        val details = waitFor("the created order") { shadowOf(form).nextStartedActivity?.takeIf { it.hasExtra("orderId") } }
        val point = (server.details.findOrder(details.getLongExtra("orderId", -1))!!["points"] as List<*>)[1] as Map<*, *>
        assertEquals(listOf("Park Avenue 7", "2", "5", "17"), listOf("address", "entrance", "floor", "apartment_number").map { point[it] })
    }
}

package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.StubServerTest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun newOrderTabShowsAddressBlocksAndPricesTheAddressesPicked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        val form = Robolectric.buildActivity(ComposeOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = form.supportFragmentManager.fragments.filterIsInstance<ComposeOrderRootFragment>().single()
        val blocks = waitFor("the address blocks") {
            root.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>().takeIf { it.size == 2 && it.all { b -> b.view != null } }
        }

        listOf("market", "park").forEachIndexed { index, typed ->
            blocks[index].requireView().findViewWithTag<View>("address${index}_address").performClick()
            val request = shadowOf(form).nextStartedActivityForResult
            assertEquals(AddressSelectionActivity::class.java.name, request.intent.component?.className)
            val selection = Robolectric.buildActivity(AddressSelectionActivity::class.java, request.intent).setup().get()
            selection.window.decorView.findViewWithTag<EditText>("address_search").setText(typed)
            waitFor("suggestions for $typed") { selection.window.decorView.findViewWithTag<View>("address_suggestion") }.performClick()
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selection).resultIntent)
        }

        val price = root.requireView().findViewById<TextView>(R.id.orderPriceTextView)!!
        waitFor("the price") { price.text?.toString()?.takeIf { it.isNotBlank() } }
        assertEquals("Market Street 12", root.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>()[0]
            .requireView().findViewWithTag<EditText>("address0_address").text.toString())
        assertTrue(price.text.any { it.isDigit() })
    }
}

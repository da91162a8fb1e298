/*
 * Helpers for tests that open order forms through activities. One empties the shared holder's form
 * map, so a test starts without forms loaded by earlier tests. The other walks an address block
 * through AddressSelectionActivity and hands that screen's result back to the form.
 */
package com.zenberel.delivery.client.ui.orders.compose

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionActivity
import com.zenberel.delivery.client.ui.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The loaded order forms live as long as the process: a test that opens a form starts as a new process would. */
fun forgetLoadedOrderForms() {
    // Reads the map by reflection from a static field named forms, and clear() drops every loaded
    // form; if that field is renamed, this throws NoSuchFieldException.
    val forms = ComposeOrderFormSharedReferenceHolder::class.java.getDeclaredField("forms").apply { isAccessible = true }
    (forms.get(null) as MutableMap<*, *>).clear()
}

/** Picks the first suggestion for [typed] in the address selection that [block]'s address field opens, and saves it. */
fun ComposeOrderActivity.pickAddress(block: ComposeOrderAddressFragment, typed: String) {
    // Finds the address field by a tag built from the block's index.
    block.requireView().findViewWithTag<View>("address${block.block.index}_address").performClick()
    // Robolectric only records the started intent, so the selection screen is built from it by
    // hand.
    val request = shadowOf(this).nextStartedActivityForResult
    val selection = Robolectric.buildActivity(AddressSelectionActivity::class.java, request.intent).setup().get()
    selection.findViewById<EditText>(R.id.addressSearchInput)!!.setText(typed)
    // Suggestions arrive asynchronously, so waitFor polls until one is present in the view tree.
    waitFor { selection.window.decorView.findViewWithTag<View>("address_suggestion") != null }
    selection.window.decorView.findViewWithTag<View>("address_suggestion").performClick()
    selection.findViewById<View>(R.id.saveButton)!!.performClick()
    // Feeds the selection's result intent back as RESULT_OK, as the system would do once the
    // selection screen closes.
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selection).resultIntent)
}

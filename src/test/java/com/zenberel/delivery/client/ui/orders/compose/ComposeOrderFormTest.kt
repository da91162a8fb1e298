/*
 * Opens ComposeOrderActivity through Robolectric the way a new order starts and finds the payment
 * block inside the root fragment. It then fills two addresses on the shared form and checks that a
 * payment choice made through the block reaches both the form data and the priced order that the
 * form's calculate call returns.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.StubServerTest
import android.os.Looper
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.ComposeOrderPaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.client.model.shared.PaymentMethod
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin

/**
 * The order form as the program opens it: App's graph, ComposeOrderActivity and the blocks its
 * root fragment places, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeOrderFormTest : StubServerTest() {
    /**
     * Runs the queued main-looper tasks so that fragment transactions and posted UI work finish
     * before the test reads fragments or form state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun paymentBlockChoiceIsWhatTheFormSendsForPricing() {
        val intent = ComposeOrderActivity.createIntent(
            androidx.test.core.app.ApplicationProvider.getApplicationContext(), ComposeOrderOrigin.NEW, null, false)
        val controller = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup()
        idle()
        // single() fails the test unless exactly one root fragment is attached, which also proves
        // that setup finished creating it.
        val root = controller.get().supportFragmentManager.fragments.filterIsInstance<ComposeOrderRootFragment>().single()
        val payment = root.childFragmentManager.fragments.filterIsInstance<ComposeOrderPaymentFragment>().single()
        // Reads back the form the activity loaded from the shared holder, so the test edits the
        // same object the blocks edit; the !! fails at once if no form was loaded.
        val form = ComposeOrderFormSharedReferenceHolder.currentForm()!!
        form.setAddress(0, "Pickup street 1", GeoLocation(55.75, 37.61))
        form.setAddress(1, "Drop street 2", GeoLocation(55.76, 37.62))

        try {
            payment.onPaymentMethodChosen(PaymentType.BANK_CARD, null)
            idle()
            // blockingGet waits for the priced result, which comes from the server that
            // StubServerTest runs.
            val priced = form.calculate().blockingGet()

            assertEquals(PaymentType.BANK_CARD, form.data.selectedPaymentType)
            // The form keeps a PaymentType and the priced order a PaymentMethod, which are
            // separate enums; the check is that BANK_CARD carries across from one to the other.
            assertEquals(PaymentMethod.BANK_CARD, priced.order.paymentMethod)
        } finally {
            // Loaded forms live as long as the process (all test classes): later tests get cash again.
            payment.onPaymentMethodChosen(PaymentType.CASH, null)
            // Takes the activity through the rest of its lifecycle so it is not left alive for
            // later tests.
            controller.pause().stop().destroy()
        }
    }
}

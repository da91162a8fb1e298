/*
 * Hosts the payment-methods profile screen: after base setup it inflates the activity layout and
 * shows a freshly created PaymentMethodsProfileFlowFragment through the routing activity's
 * showFragment.
 */
package com.zenberel.delivery.client.ui.payment.payment_method

import android.os.Bundle
import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.payment.payment_method.root.PaymentMethodsProfileFlowFragment
import app.resources.LayoutIds
import app.resources.ViewIds

class PaymentMethodsProfileActivity : RoutingActivity() {
    override val layoutId: Int = ViewIds.fragmentContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityPaymentMethodsProfile)

        showFragment(PaymentMethodsProfileFlowFragment.create())
    }
}

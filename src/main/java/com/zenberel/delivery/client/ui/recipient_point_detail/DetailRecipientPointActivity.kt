/*
 * Shows the recipient point detail flow for one point. On a fresh start it reads the point id from
 * the launching intent and shows a flow fragment built from it.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail

import android.os.Bundle

import app.resources.LayoutIds
import app.resources.ResourceIds

import com.zenberel.delivery.client.ui.RoutingActivity
import com.zenberel.delivery.client.ui.recipient_point_detail.flow.DetailRecipientPointFlowFragment

import ru.mibetec.model.order.local.RecipientPoint

class DetailRecipientPointActivity : RoutingActivity() {
    protected override val layoutId = ResourceIds.detail_recipient_point

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_detail_recipient_point)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment. The intent must carry extras here or the assertion throws.
        if (savedInstanceState == null) {
            val extras = intent.extras!!
            val recipientPointId = extras.getLong("recipientPointIdKey")
            showFragment(DetailRecipientPointFlowFragment.newInstance(RecipientPoint.of(recipientPointId)))
        }
    }
}

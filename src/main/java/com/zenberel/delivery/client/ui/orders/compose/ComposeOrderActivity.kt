/*
 * Reads the form's origin, the optional reference order id and the link parameters from the
 * intent, then shows a ComposeOrderRootFragment built from them. createIntent writes these extras:
 * it packs the link parameters as strings into a bundle. onCreate parses them back, turning
 * form_type into an OrderFormType and vehicle_type_id into a Long. The fragment is created only on
 * first launch; a recreated activity keeps the one that was restored.
 */
package com.zenberel.delivery.client.ui.orders.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.RoutingActivity
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.local.Order

/**
 * Hosts the order form: a new order, or an edit or a repeat of an existing one. Its blocks show
 * their own screens (card binding) over the form in the same content container.
 */
class ComposeOrderActivity : RoutingActivity() {

    override val layoutId: Int = R.id.base_content_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // A missing origin, or an extra of another type, falls back to NEW.
        val origin = intent.getSerializableExtra(ORIGIN) as? ComposeOrderOrigin ?: ComposeOrderOrigin.NEW
        // hasExtra tells a missing order apart from id 0, so the id is non-null only when an order
        // was given.
        val referenceOrderId = if (intent.hasExtra(ORDER_ID)) intent.getLongExtra(ORDER_ID, 0L) else null
        // Every value in this bundle is a string. vehicle_type_id goes through toLongOrNull, so
        // "12" gives 12 and "abc" gives null instead of throwing. A null bundle leaves all three
        // initial values null.
        val params = intent.getBundleExtra(PARAMS)
        setCurrentFragment(
            ComposeOrderRootFragment.newInstance(
                origin = origin,
                referenceOrderId = referenceOrderId,
                isBuyoutOrder = false,
                orderFormType = params?.getString(FORM_TYPE)?.let { OrderFormType.fromLabel(it) },
                vehicleTypeId = params?.getString(VEHICLE_TYPE_ID)?.toLongOrNull(),
                promocode = params?.getString(PROMOCODE),
            ),
            intent.getBooleanExtra(ANIMATE, true),
            true
        )
    }

    companion object {
        private const val ORIGIN = "origin"
        private const val ORDER_ID = "reference_order_id"
        private const val ANIMATE = "animate"
        private const val PARAMS = "params"
        private const val FORM_TYPE = "form_type"
        private const val VEHICLE_TYPE_ID = "vehicle_type_id"
        private const val PROMOCODE = "promocode"

        /**
         * The order is the one edited or repeated (null for a new one); addParams carry what a link
         * sets in advance ("form_type", "vehicle_type_id", "promocode"), others are ignored.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            origin: ComposeOrderOrigin,
            order: Order?,
            animate: Boolean = true,
            addParams: Map<String, *>? = null,
        ): Intent = Intent(context, ComposeOrderActivity::class.java).apply {
            putExtra(ORIGIN, origin)
            // Written only when there is an order, which is what makes onCreate's hasExtra check
            // yield null for a new one.
            if (order != null) putExtra(ORDER_ID, order.id.value)
            putExtra(ANIMATE, animate)
            putExtra(PARAMS, Bundle().apply {
                // Null values are dropped, and any other value is stored as its toString. For
                // example, vehicle_type_id 5 becomes "5", which onCreate parses back to 5.
                addParams?.forEach { (key, value) -> if (value != null) putString(key, value.toString()) }
            })
        }

        @JvmStatic
        fun start(context: Context, origin: ComposeOrderOrigin, order: Order) {
            context.startActivity(createIntent(context, origin, order))
        }
    }
}

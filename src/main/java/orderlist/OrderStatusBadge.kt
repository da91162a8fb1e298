package orderlist

import com.zenberel.delivery.client.R
import ru.mibetec.model.order.local.Order

/**
 * The colour of an order's status badge in the orders list: waiting, on the way, done or
 * cancelled each have their own.
 */
val Order.Status.badgeColorResId: Int
    get() = when (this) {
        Order.Status.NEW, Order.Status.REACTIVATED -> R.color.order_status_new
        Order.Status.AVAILABLE -> R.color.order_status_available
        Order.Status.PLANNED, Order.Status.SUSPENDED_ORDER_PLANNED -> R.color.order_status_planned
        Order.Status.ACTIVE -> R.color.order_status_active
        Order.Status.COURIER_IS_ON_HIS_WAY -> R.color.order_status_courier_on_way
        Order.Status.DELAYED -> R.color.order_status_delayed
        Order.Status.COMPLETED -> R.color.order_status_completed
        Order.Status.CANCELED -> R.color.order_status_canceled
    }

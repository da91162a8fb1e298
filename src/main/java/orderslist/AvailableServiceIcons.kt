package orderslist

import com.zenberel.delivery.client.R
import ru.mibetec.base.model.order.OrderFormType

/**
 * The picture of each delivery service offered on the orders tab.
 */
object AvailableServiceIcons {
    fun iconRes(type: OrderFormType): Int = when (type) {
        OrderFormType.SAME_DAY -> R.drawable.available_service_icon_same_day
        OrderFormType.STANDARD, OrderFormType.HYPERLOCAL -> R.drawable.available_service_icon_interval
        OrderFormType.TRUCKS -> R.drawable.available_service_icon_buyout
        OrderFormType.ASAP -> R.drawable.available_service_icon_default
    }
}

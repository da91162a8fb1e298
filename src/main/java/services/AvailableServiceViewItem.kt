package services

import ru.mibetec.base.model.order.OrderFormType

/**
 * A delivery service offered on the empty active orders page: its form type, an optional badge,
 * title, description (may carry markup) and an optional extra line below a divider.
 */
data class AvailableServiceViewItem(
    val type: OrderFormType,
    val badge: String?,
    val title: String,
    val info: String?,
    val moreInfo: String?,
)

package intervals

import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval

/** A slot of the same-day picker's interval wheel, as shown. */
data class IntervalItem(val interval: SameDayDeliveryInterval, val title: String, val isSelected: Boolean)

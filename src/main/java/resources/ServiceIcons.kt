package resources

import orderslist.AvailableServiceIcons
import ru.mibetec.base.model.order.OrderFormType

/**
 * The picture of the delivery service with the given form type label; unknown labels get the
 * default picture.
 */
fun iconFor(type: String): Int =
    AvailableServiceIcons.iconRes(OrderFormType.fromLabel(type) ?: OrderFormType.ASAP)

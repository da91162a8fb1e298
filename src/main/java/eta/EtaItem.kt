/*
 * Builds an order's ETA row for the confirmation screen: a fixed title, and the time of day of the
 * order's planned start or, when that is missing, of its first point's start.
 */
package eta

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.model.order.local.Order
import time.Clock

/** When the courier is expected at the pickup: the order's planned start, else "now". */
class EtaItem(
    order: Order,
    strings: StringProvider,
    dateFormatter: DateFormatter,
    spanFormatter: SpanFormatter,
    clock: Clock,
) : OrderInfoRow {
    override val title: CharSequence = strings.getString(R.string.compose_confirm_eta)
    /**
     * Falls back to the first point's start time only when the planned start is null; with
     * neither, or with no points, the text stays null.
     */
    override val text: CharSequence? = (order.plannedStartTime ?: order.points.firstOrNull()?.startTime)
        ?.let { dateFormatter.format(DateFormatter.Format.TIME, it, null) }
}

package hyperlocal

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.model.order.local.Order

/** The hyperlocal product of the order, with what the server says about it. */
class HyperlocalItem(strings: StringProvider, order: Order, spanFormatter: SpanFormatter) : OrderInfoRow {
    override val title: CharSequence = strings.getString(R.string.compose_confirm_hyperlocal)
    override val text: CharSequence? = order.priceText?.let { spanFormatter.format(it) }
}

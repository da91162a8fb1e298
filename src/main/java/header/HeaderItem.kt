package header

import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow

/** A section title of the order's summary. */
class HeaderItem(override val title: CharSequence) : OrderInfoRow {
    override val text: CharSequence? get() = null
}

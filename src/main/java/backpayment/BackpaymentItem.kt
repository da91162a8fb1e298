/*
 * An order-info row whose title is a fixed string resource and whose text comes from the order's
 * backpayment details.
 */
package backpayment

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.order.local.Order

/** How the money collected at the points comes back to the client. */
class BackpaymentItem(order: Order, strings: StringProvider) : OrderInfoRow {
    override val title: CharSequence = strings.getString(R.string.compose_confirm_backpayment)
    /**
     * Nullable, so the row can have a title with no text.
     */
    override val text: CharSequence? = order.backpaymentDetails
}

/*
 * Builds the confirmation row for one point of the order: the numbered address as the title, and
 * the contact name and phone as the text.
 */
package point

import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import currency.CurrencyFormatProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderItem

/** A point of the order: its number and address, then who to call there. */
class PointItem(
    point: OrderItem,
    order: Order,
    formType: OrderFormType,
    index: Int,
    phoneFormatUtils: PhoneFormatUtils,
    strings: StringProvider,
    currencyFormatProvider: CurrencyFormatProvider,
    override val hasDivider: Boolean = false,
) : OrderInfoRow {
    /**
     * Index 0 gets no number; index 2 with address "A" gives "2. A".
     */
    override val title: CharSequence = (if (index > 0) "$index. " else "") + point.address.orEmpty()
    /**
     * A blank contact name is dropped. A phone that is not a complete number is shown as typed.
     * When neither part is left, the joined text is empty and the row text becomes null.
     */
    override val text: CharSequence? = listOfNotNull(
        point.contactPerson?.takeIf { it.isNotBlank() },
        phoneFormatUtils.format(point.phone?.raw),
    ).joinToString(", ").takeIf { it.isNotEmpty() }
}

package formtype

import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import res.StringRes
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider

/** What the chosen delivery product (form type) means for the order. */
class FormTypeDescriptionItem(formType: OrderFormType, strings: StringProvider) : OrderInfoRow {
    override val title: CharSequence = strings.getString(
        when (formType) {
            OrderFormType.ASAP -> StringRes.compose_order_asap_description
            OrderFormType.SAME_DAY -> StringRes.compose_order_same_day_description
            else -> StringRes.compose_order_standard_description
        },
    )
    override val text: CharSequence? get() = null
}

/*
 * Builds the payment row of the order confirmation: the title is the payment label with the order
 * total, and the text says how the order is paid. Only a bank card or a payment system yields
 * text; any other payment type leaves the text null. The row is built once from the values passed
 * in and does not change afterwards.
 */
package payment

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.model.VehicleType
import com.zenberel.delivery.client.ui.orders.compose.confirmation.OrderInfoRow
import currency.CurrencyFormatProvider
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider
import ru.mibetec.model.bank_card.local.BankCard

/** The order's price and how it is paid: the card's number or the payment system's name. */
class PaymentItem(
    order: ru.mibetec.model.order.local.Order,
    formType: OrderFormType,
    vehicleType: VehicleType?,
    strings: StringProvider,
    currencyFormatProvider: CurrencyFormatProvider,
    paymentType: PaymentType,
    bankCard: BankCard?,
    paymentProvider: OrderPaymentProvider?,
) : OrderInfoRow {
    /**
     * The title is the label, ": " and the formatted total. orEmpty keeps the label and the colon
     * when the formatted total is null.
     */
    override val title: CharSequence =
        strings.getString(R.string.compose_confirm_payment) + ": " + currencyFormatProvider.formatter.format(order.total).orEmpty()
    override val text: CharSequence? = when (paymentType) {
        PaymentType.BANK_CARD -> bankCard?.mask
        // The provider's name is preferred and its code is the fallback. The text is null when
        // there is no provider.
        PaymentType.PAYMENT_SYSTEM -> paymentProvider?.name ?: paymentProvider?.code
        else -> null
    }
}

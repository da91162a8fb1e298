/*
 * Turns the form's last price calculation into the text of the order form's price panel. The full
 * overload returns the empty panel when the price is hidden or the total is zero. Otherwise it
 * formats the total, works out an optional pre-discount price from the fake discount, adds the
 * surge note and lists only the fee rows with a non-zero amount. The one-argument overload builds
 * the empty panel that both cases fall back to.
 */
package com.zenberel.delivery.client.ui.orders.compose

import androidx.annotation.ColorRes
import com.zenberel.delivery.client.R
import currency.CurrencyFormatProvider
import java.math.BigDecimal
import java.math.RoundingMode
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderMoneyInfo
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/**
 * The price panel of the order form: the total ([summary]), an optional struck-through price
 * before the discount ([hint]), the surge note ([hintMessage]) and the rows of the breakdown.
 */
data class PriceDetails(
    val isZero: Boolean,
    val isSurged: Boolean,
    val summary: String,
    val hint: String?,
    val hintMessage: String?,
    val items: List<Item>,
) {
    /**
     * One breakdown row; rows built here always take the default black text color.
     */
    data class Item(val title: String, val summary: String, @ColorRes val colorResId: Int)
}

/** Before any calculation: no price to show. */
fun ComposeOrderDetails(isSurged: Boolean): PriceDetails =
    PriceDetails(isZero = true, isSurged = isSurged, summary = "", hint = null, hintMessage = null, items = emptyList())

/**
 * The price of the last calculation. With a fake discount set, the hint is the price the total
 * would be without it; [isPriceHidden] shows no price at all.
 */
fun ComposeOrderDetails(
    isSurged: Boolean,
    settings: ComposeOrderSettings,
    moneyInfo: ComposeOrderMoneyInfo,
    strings: StringProvider,
    currencyFormatProvider: CurrencyFormatProvider,
    isPriceHidden: Boolean,
): PriceDetails {
    val formatter = currencyFormatProvider.formatter
    // Null money is formatted as zero, and a null formatter result becomes an empty string.
    fun format(money: Money?): String = formatter.format(money?.amount ?: BigDecimal.ZERO).orEmpty()

    val total = moneyInfo.total ?: Money.ZERO
    // A missing total was turned into zero above, so it also gives the empty panel, which keeps
    // only the surge flag.
    if (isPriceHidden || total.isZero) return ComposeOrderDetails(isSurged)

    val discount = settings.fakeDiscountPercentage
    val hint = if (discount != null && discount > 0.0) {
        // Works the pre-discount price back from the total and rounds it half up to whole units: a
        // total of 900 with a discount of 10.0 is divided by 1 - 0.10 = 0.90 and gives 1000.
        val fullPrice = total.amount.divide(
            BigDecimal.ONE - BigDecimal.valueOf(discount).movePointLeft(2), 0, RoundingMode.HALF_UP,
        )
        formatter.format(fullPrice)
    } else {
        null
    }

    val items = mutableListOf<PriceDetails.Item>()
    // Skips null and zero amounts, so the rows follow the order of the calls below with the empty
    // ones left out.
    fun row(titleRes: Int, money: Money?) {
        if (money != null && !money.isZero) {
            items.add(PriceDetails.Item(strings.getString(titleRes), format(money), R.color.default_text_black))
        }
    }
    row(R.string.compose_price_delivery_fee, moneyInfo.deliveryFeeAmount)
    row(R.string.compose_price_insurance_fee, moneyInfo.insuranceFeeAmount)
    row(R.string.compose_price_buyout, moneyInfo.totalBuyoutAmount)
    row(R.string.compose_price_backpayment, moneyInfo.backpaymentAmount)

    return PriceDetails(
        isZero = false,
        isSurged = isSurged,
        summary = format(total),
        hint = hint,
        hintMessage = if (isSurged) strings.getString(app.resources.StringIds.surgePricingMessage) else null,
        items = items,
    )
}

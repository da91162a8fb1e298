/*
 * Builds the immutable display model for an order's general-info row, either from ready values or,
 * through the secondary constructor, from an order, form type, vehicle type and payment data. That
 * constructor picks each field by form type and payment type. It resolves labels and text through
 * the StringProvider and formats money with the currency formatter. equals and hashCode compare
 * all nine fields, so two items built from the same data are equal.
 */
package orderdetails

import currency.CurrencyFormatProvider
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringIds
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.ErrorReporter
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.isZero
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType
import ru.mibetec.model.order.local.Order
import com.zenberel.delivery.client.model.VehicleTag
import com.zenberel.delivery.client.model.VehicleType
import recycler.ViewItem
import ru.mibetec.base.strings.StringProvider

class GeneralInfoViewItem(
    val matter: LabeledText?,
    val insurance: LabeledText?,
    val totalWeight: CharSequence?,
    val vehicleType: CharSequence?,
    val backpaymentDetails: LabeledText?,
    val cargoDimensions: CharSequence?,
    val paymentIcon: Int,
    val paymentText: String,
    val shouldTintIcon: Boolean
): ViewItem() {

    constructor(
        order: Order,
        type: OrderFormType,
        vehicleType: VehicleType,
        strings: StringProvider,
        currencyFormatProvider: CurrencyFormatProvider,
        paymentType: PaymentType,
        card: BankCard?,
        provider: OrderPaymentProvider?
    ) : this(
        matter = when(type) {
            // Matter is hidden only for HYPERLOCAL. The other optional fields below are hidden
            // only for SAME_DAY.
            OrderFormType.HYPERLOCAL -> null
            else -> order.matter?.let {
                LabeledText(strings.getString(StringIds.matterLabel), it)
            }
        },
        insurance = when(type) {
            // An insurance amount that is null or for which isZero holds gives no insurance line.
            OrderFormType.SAME_DAY -> null
            else -> order.insuranceAmount?.takeUnless { it.isZero() }?.let { insurance ->
                LabeledText(
                    strings.getString(StringIds.insuranceLabel),
                    currencyFormatProvider.formatter.formatMoney(insurance)
                )
            }
        },
        totalWeight = when(type) {
            // A preformatted weight text wins. Otherwise totalWeight is put into the totalWeightKg
            // template under the "kg" key, so 12.5 fills it with "12.5".
            OrderFormType.SAME_DAY -> null
            else -> order.totalWeightText ?: strings.format(
                StringIds.totalWeightKg,
                mapOf("kg" to order.totalWeight.toString())
            )
        },
        vehicleType = when(type) {
            // Shows the enum constant's name lowercased in the provider's locale, not a separate
            // localized label.
            OrderFormType.SAME_DAY -> null
            else -> vehicleType.name.lowercase(locale = strings.locale)
        },
        backpaymentDetails = when(type) {
            OrderFormType.SAME_DAY -> null
            else -> order.backpaymentDetails?.takeIf { it.isNotBlank() && !order.backpaymentAmount.isZero() }?.let {
                LabeledText(strings.getString(StringIds.backpaymentLabel), it)
            }
        },
        cargoDimensions = when(type) {
            OrderFormType.SAME_DAY -> null
            else -> if (vehicleType.tags.contains(VehicleTag.TRUCK)) order.cargoDimensions else null
        },
        paymentIcon = when (paymentType) {
            PaymentType.CASH -> DrawableIds.paymentCash
            PaymentType.LEGAL_ENTITY -> DrawableIds.paymentLegalEntity
            // Resolution order: no card gives the generic card icon, and a UPI autopay card gets
            // its own icon. Otherwise Visa and Visa Electron share one brand icon, Maestro and
            // Mastercard share another, and every other card type falls back to generic.
            PaymentType.BANK_CARD -> when {
                card == null -> DrawableIds.paymentCard
                card.provider == BankCard.Provider.RAZORPAY_UPI_AUTOPAY ->
                    DrawableIds.paymentUpi
                else -> when (card.cardType) {
                    BankCardType.VISA,
                    BankCardType.VISA_ELECTRON -> DrawableIds.paymentVisa
                    BankCardType.MAESTRO,
                    BankCardType.MASTERCARD -> DrawableIds.paymentMastercard
                    else -> DrawableIds.paymentCard
                }
            }
            PaymentType.PAYMENT_SYSTEM -> DrawableIds.paymentCard
        },
        paymentText = when (paymentType) {
            PaymentType.CASH -> strings.getString(StringIds.paymentCash)
            PaymentType.LEGAL_ENTITY -> strings.getString(StringIds.paymentLegalEntity)
            PaymentType.BANK_CARD -> when {
                // UPI autopay is checked first, so such a card never shows a masked number. For
                // any other card, a number ending 4242 gives "• 4242" in the template, and a null
                // format result falls back to the plain card label.
                card?.provider == BankCard.Provider.RAZORPAY_UPI_AUTOPAY ->
                    strings.getString(StringIds.paymentUpiAutopay)
                card != null ->
                    strings.format(StringIds.paymentCardNumber, mapOf("card_number" to "\u2022 " + card.number.takeLast(4))) ?:
                    strings.getString(StringIds.paymentCard)
                else -> strings.getString(StringIds.paymentCard)
            }
            // A null provider throws at provider!!, and a null format result throws at the
            // trailing !!. A provider with no name uses its code instead and records an error, but
            // building continues.
            PaymentType.PAYMENT_SYSTEM -> strings.format(
                StringIds.paymentSystem,
                mapOf("system" to (provider!!.name ?: provider.code.also {
                    ErrorReporter.recordError(RuntimeException("Missing order payment provider"))
                }))
            )!!
        },
        shouldTintIcon = paymentType != PaymentType.BANK_CARD || card?.cardType.let {
            it != BankCardType.VISA_ELECTRON && it != BankCardType.VISA &&
                it != BankCardType.MASTERCARD && it != BankCardType.MAESTRO
        }
    )

    override fun getViewType() = LayoutIds.generalInfoItem

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralInfoViewItem) return false

        if (matter != other.matter) return false
        if (insurance != other.insurance) return false
        if (totalWeight != other.totalWeight) return false
        if (vehicleType != other.vehicleType) return false
        if (backpaymentDetails != other.backpaymentDetails) return false
        if (cargoDimensions != other.cargoDimensions) return false
        if (paymentIcon != other.paymentIcon) return false
        if (paymentText != other.paymentText) return false
        if (shouldTintIcon != other.shouldTintIcon) return false

        return true
    }

    /**
     * Uses the same field order as equals. The boolean adds 1 for true and 0 for false.
     */
    override fun hashCode(): Int {
        var result = matter?.hashCode() ?: 0
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + (totalWeight?.hashCode() ?: 0)
        result = 31 * result + (vehicleType?.hashCode() ?: 0)
        result = 31 * result + (backpaymentDetails?.hashCode() ?: 0)
        result = 31 * result + (cargoDimensions?.hashCode() ?: 0)
        result = 31 * result + paymentIcon
        result = 31 * result + paymentText.hashCode()
        result = 31 * result + (if (shouldTintIcon) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GeneralInfoViewItem(matter=$matter, insurance=$insurance, totalWeight=$totalWeight, vehicleType=$vehicleType, backpaymentDetails=$backpaymentDetails, cargoDimensions=$cargoDimensions, paymentIcon=$paymentIcon, paymentText=$paymentText, shouldTintIcon=$shouldTintIcon)"
    }
}

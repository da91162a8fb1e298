/*
 * Holds the display-ready fields of one delivery address row and builds them from domain Address
 * and Order objects. The secondary constructor does all the formatting: labels come from
 * StringProvider, money from CurrencyFormatProvider and phone numbers from PhoneFormatUtils, and
 * it decides for each order form which values appear. getViewType ties the item to the address
 * layout. equals, hashCode and toString are written out by hand over the same eighteen properties,
 * so two items are equal exactly when all their formatted fields match.
 */
package address

import recycler.ViewItem
import app.resources.LayoutIds
import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.utils.DeliveryTimeFormatter
import com.zenberel.delivery.client.ui.utils.formatAddress
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.isZero
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

data class AddressViewItem(
    /**
     * ID of the address item
     */
    val id: Long,
    /**
     * address formatted for display
     */
    val address: CharSequence?,
    /**
     * address number in order
     */
    val addressNumber: CharSequence?,
    /**
     * instructions for driver navigation
     */
    val invisibleMileNavigationInstructions: CharSequence?,
    /**
     * formatted phone number
     */
    val phone: CharSequence?,
    /**
     * All following texts already have a label.
     */
    val weight: LabeledText?,
    val insurance: LabeledText?,
    val buyoutAmount: LabeledText?,
    val takingAmount: LabeledText?,

    /**
     * A contact person.
     */
    val contactPerson: CharSequence?,
    /**
     * Note for the address.
     */
    val note: LabeledText?,
    /**
     * Client order id.
     */
    val clientOrderId: LabeledText?,
    val deliveryTime: CharSequence?,
    val showDivider: Boolean,
    val isOrderPaymentHere: Boolean,
    val orderPaymentHereNote: String,
    val isContactless: Boolean,
    val contactlessDeliveryLabel: String
) : ViewItem() {
    override fun getViewType(): Int {
        // The layout id also serves as the view type, which is how this item is matched with its
        // layout.
        return LayoutIds.addressItem
    }

    /**
     * position is zero-based and becomes the displayed number, so position 0 yields addressNumber
     * "1". withDivider defaults to false, so the divider stays off unless the caller asks for it.
     */
    constructor(
        address: Address,
        order: Order,
        orderForm: OrderFormType,
        position: Int,
        phoneFormatUtils: PhoneFormatUtils,
        strings: StringProvider,
        currencyFormatProvider: CurrencyFormatProvider,
        withDivider: Boolean = false,
    ) : this(
        id = address.id,
        address = address.formatAddress(strings),
        addressNumber = "${position + 1}",
        invisibleMileNavigationInstructions = address.invisibleMileNavigationInstructions,
        phone = phoneFormatUtils.formatPhone(address.phone?.raw),
        weight = if (orderForm == OrderFormType.SAME_DAY && address.index?.let { it == 0 } != true) {
            // An explicit weightText on the order takes priority. Otherwise weightKg is put into
            // the kg placeholder of the weight format string; for example, 3 is passed as the
            // string "3".
            val orderWeight = order.weightText ?: strings.getFormattedString(
                StringIds.weightKgFormat,
                mapOf("kg" to "${order.weightKg}")
            )
            LabeledText(strings.getString(StringIds.weightLabel), orderWeight)
        } else {
            // This branch is reached for any order form other than SAME_DAY, or when index is 0.
            // The let yields true only for index 0: a null index gives null != true and shows the
            // weight, 0 gives true != true and hides it, and 2 gives false != true and shows it.
            null
        },
        insurance = if (orderForm == OrderFormType.SAME_DAY && address.index?.let { it == 0 } != true) {
            // Insurance follows the same order-form and index rule as weight, with one more
            // filter: a null or zero insuranceAmount leaves insurance null even when the rule
            // passes.
            order.insuranceAmount?.takeIf { !it.isZero() }?.let {
                LabeledText(
                    strings.getString(StringIds.insuranceLabel),
                    currencyFormatProvider.get().formatMoney(it)
                )
            }
        } else {
            null
        },
        buyoutAmount = address.buyoutAmount?.takeIf { !it.isZero() }?.let {
            // Buyout and taking amounts ignore the order form and the index. Each becomes null
            // when it is missing or zero; otherwise it is formatted as money under its own label.
            LabeledText(
                strings.getString(StringIds.buyoutAmountLabel),
                currencyFormatProvider.get().formatMoney(it)
            )
        },
        takingAmount = address.takingAmount?.takeIf { !it.isZero() }?.let {
            LabeledText(
                strings.getString(StringIds.takingAmountLabel),
                currencyFormatProvider.get().formatMoney(address.takingAmount!!)
            )
        },
        contactPerson = address.contactPerson,
        note = address.note?.takeIf { it.isNotBlank() }?.let {
            // A null or blank note becomes null, and the client order id below is treated the same
            // way, so text of only whitespace produces no labeled line.
            LabeledText(strings.getString(StringIds.noteLabel), it)
        },
        clientOrderId = address.clientOrderId?.takeIf { it.isNotBlank() }?.let {
            LabeledText(strings.getString(StringIds.clientOrderIdLabel), it)
        },
        deliveryTime = if (orderForm == OrderFormType.HYPERLOCAL || orderForm == OrderFormType.ASAP ||
            (address.startTime == null && address.finishTime == null)
        ) {
            ""
        } else {
            // This branch is reached only for order forms other than HYPERLOCAL and ASAP, and only
            // when at least one of startTime and finishTime is set, so the formatter may get one
            // null bound. Those two forms and the case with both times null yield an empty string,
            // not null.
            DeliveryTimeFormatter.format(
                address.startTime,
                address.finishTime,
                DateFormatter.getInstance(),
                strings,
                address.timeZone
            )
        },
        showDivider = withDivider,
        isOrderPaymentHere = address.isOrderPaymentHere,
        orderPaymentHereNote = strings.getString(StringIds.orderPaymentHereNote),
        isContactless = address.isContactless,
        contactlessDeliveryLabel = strings.getString(StringIds.contactlessDeliveryLabel)
    )

    /**
     * Compares the eighteen properties in declaration order and returns false at the first
     * mismatch. The suppression covers the complexity warning that so many branches raise.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null, since null is not an AddressViewItem.
        if (other !is AddressViewItem) return false

        if (id != other.id) return false
        if (address != other.address) return false
        if (addressNumber != other.addressNumber) return false
        if (invisibleMileNavigationInstructions != other.invisibleMileNavigationInstructions) return false
        if (phone != other.phone) return false
        if (weight != other.weight) return false
        if (insurance != other.insurance) return false
        if (buyoutAmount != other.buyoutAmount) return false
        if (takingAmount != other.takingAmount) return false
        if (contactPerson != other.contactPerson) return false
        if (note != other.note) return false
        if (clientOrderId != other.clientOrderId) return false
        if (deliveryTime != other.deliveryTime) return false
        if (showDivider != other.showDivider) return false
        if (isOrderPaymentHere != other.isOrderPaymentHere) return false
        if (orderPaymentHereNote != other.orderPaymentHereNote) return false
        if (isContactless != other.isContactless) return false
        if (contactlessDeliveryLabel != other.contactlessDeliveryLabel) return false

        return true
    }

    /**
     * Folds each property into a running total multiplied by 31, in the same order as equals. Null
     * maps to 0 and booleans to 1 or 0, so items that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (addressNumber?.hashCode() ?: 0)
        result = 31 * result + (invisibleMileNavigationInstructions?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + (buyoutAmount?.hashCode() ?: 0)
        result = 31 * result + (takingAmount?.hashCode() ?: 0)
        result = 31 * result + (contactPerson?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (clientOrderId?.hashCode() ?: 0)
        result = 31 * result + (deliveryTime?.hashCode() ?: 0)
        result = 31 * result + (if (showDivider) 1 else 0)
        result = 31 * result + (if (isOrderPaymentHere) 1 else 0)
        result = 31 * result + orderPaymentHereNote.hashCode()
        result = 31 * result + (if (isContactless) 1 else 0)
        result = 31 * result + contactlessDeliveryLabel.hashCode()
        return result
    }

    /**
     * Prints every property by name, in declaration order.
     */
    override fun toString(): String {
        return "AddressViewItem(id=$id, address=$address, addressNumber=$addressNumber, " +
                "invisibleMileNavigationInstructions=$invisibleMileNavigationInstructions, phone=$phone, " +
                "weight=$weight, insurance=$insurance, buyoutAmount=$buyoutAmount, takingAmount=$takingAmount, " +
                "contactPerson=$contactPerson, note=$note, clientOrderId=$clientOrderId, deliveryTime=$deliveryTime, " +
                "showDivider=$showDivider, isOrderPaymentHere=$isOrderPaymentHere, " +
                "orderPaymentHereNote=$orderPaymentHereNote, isContactless=$isContactless, " +
                "contactlessDeliveryLabel=$contactlessDeliveryLabel)"
    }
}

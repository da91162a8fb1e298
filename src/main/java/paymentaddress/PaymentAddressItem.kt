/*
 * Holds the data of one row in the list of payment addresses; PaymentAddressViewHolder draws it.
 */
package paymentaddress

/**
 * One address in the list of places the order can be paid at. isChecked marks the address where
 * the payment is taken; isSelected marks an item shown as chosen although its address is hidden.
 */
data class PaymentAddressItem(
    val id: Long?,
    val title: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    val isSelected: Boolean = false,
    val shouldAddBottomPadding: Boolean = false,
) {
    /**
     * Every item reports the same view type, 0.
     */
    val viewType: Int get() = 0
}

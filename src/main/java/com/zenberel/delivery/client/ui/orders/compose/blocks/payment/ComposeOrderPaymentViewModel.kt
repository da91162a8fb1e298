/*
 * Builds the display state of the payment block on the order composition screen from the session,
 * settings, form data, server calculation and the user's saved bank cards. The companion factory
 * works through the fields in a fixed order because later fields depend on earlier ones: the
 * add-card text blanks the title, subtitle and card icon, and the address list and hint decide the
 * divider and bottom padding. While building the cash address list, the factory also rewrites the
 * isSelected flags on the address objects it receives. The resulting immutable data class is used
 * as one of the blocks of the compose-order screen.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment

import androidx.core.text.HtmlCompat
import app.resources.DrawableIds
import app.resources.StringIds
import paymentaddress.PaymentAddressItem
import currency.CurrencyFormatProvider
import timezone.TimeZoneProvider
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.OrderParameter
import ru.mibetec.base.strings.StringProvider
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock2

data class ComposeOrderPaymentViewModel(
    /**
     * Payment type icon
     */
    val icon: Int?,
    /**
     * Title, typically payment type name, or card number, or payment system name
     */
    val title: String?,
    /**
     * Subtitle, card expiry date for Bank Card or formatted currency for Legal Entity
     */
    val subtitle: String?,
    /**
     * Hint shown in the block
     */
    val hint: CharSequence?,
    /**
     * If true, a divider should be shown
     */
    val showDivider: Boolean,
    /**
     * Informer text
     */
    val informer: String?,
    /**
     * Server calculation error
     */
    val errorText: String?,
    /**
     * Addresses to pay from, filled only when the payment type is Cash
     */
    val addressItems: List<PaymentAddressItem>,
    /**
     * Text for "Add card" button
     */
    val addCardText: String?,
    /**
     * If true, icon should be tinted
     */
    val shouldTintIcon: Boolean,
    /**
     * If true, empty space at the bottom of the block will be added
     */
    val shouldAddBottomPadding: Boolean,
    /**
     * Whether Razorpay UPI Autopay is the default payment method for Trucks orders
     */
    val defaultTrucksPaymentUpiEnabled: Boolean,
) : ComposeOrderBlock2 {

    /** The informer text, under the name the fragment reads it by. */
    val isWarningVisible: String? get() = informer

    companion object {

        /**
         * Derives every field from the inputs and returns a new instance; apart from resetting the
         * isSelected flags on the addresses in data, it has no side effects and keeps no state
         * between calls.
         */
        fun create(
            authSession: AuthSession?,
            settings: ComposeOrderSettings,
            data: ComposeOrderData,
            calculation: ComposeOrderCalculation?,
            bankCards: List<BankCard>,
            isBankCardSectionShown: Boolean,
            strings: StringProvider,
            timeZoneProvider: TimeZoneProvider,
            dateFormatter: DateFormatter2,
            currencyFormatProvider: CurrencyFormatProvider,
            showLimitWarning: Boolean
        ): ComposeOrderPaymentViewModel {
            // AddCardText

            var addCardText: String? = strings
                .getString(StringIds.addCardButton)
                .takeIf { data.selectedPaymentType == PaymentType.BANK_CARD }
                ?.takeIf {
                    // The add-card button is offered only when no card can be shown: either the
                    // user has no cards, or the stored card id points to a card that is not in the
                    // list. A null bankCardId with a non-empty list does not count as missing.
                    bankCards.isEmpty() ||
                        (data.bankCardId != null && bankCards.none { it.id == data.bankCardId })
                }?.takeIf { isBankCardSectionShown }

            // SelectedBankCard

            val selectedBankCard = bankCards.find { it.id == data.bankCardId }

            // Title

            var title: String? = when (data.selectedPaymentType) {
                null -> strings.getString(StringIds.selectPaymentMethodAction)
                PaymentType.CASH -> strings.getString(StringIds.paymentTypeCash)
                PaymentType.LEGAL_ENTITY -> strings.getString(StringIds.paymentTypeLegalEntity)
                PaymentType.BANK_CARD -> {
                    // UPI Autopay cards show their full number, while other cards show a bullet
                    // and the last four digits; for example, number 4111111111111234 gives "•
                    // 1234".
                    if (selectedBankCard?.provider == BankCard.Provider.RAZORPAY_UPI_AUTOPAY) {
                        // Use bank card number as title for UPI
                        selectedBankCard.number
                    } else {
                        selectedBankCard?.number?.let { "• ${it.takeLast(4)}" }
                            ?: strings.getString(StringIds.paymentTypeCard)
                    }
                }
                PaymentType.PAYMENT_SYSTEM -> {
                    // The provider name is used when present, otherwise its code, and the result
                    // is inserted into the localized string through the "system" placeholder.
                    val systemName = settings.orderPaymentProvider!!.name
                        ?: settings.orderPaymentProvider!!.code
                    strings.getString(
                        StringIds.paymentTypeInternetAcquiring,
                        mapOf(
                            "system" to systemName
                        )
                    )
                }
            }

            // While the add-card button is shown it replaces the title, so the block does not show
            // a card label for a card that does not exist.
            if (!addCardText.isNullOrBlank()) title = null

            // Subtitle

            val subtitle: String? = if (data.selectedPaymentType == PaymentType.BANK_CARD) {
                // The card expiry date is converted to the provider's time zone before it is
                // reduced to a local date, so the shown day matches that zone. It is hidden when
                // the add-card button is shown.
                selectedBankCard
                    ?.expiryDate
                    ?.withZone(timeZoneProvider.zone)
                    ?.takeUnless { !addCardText.isNullOrBlank() }
                    ?.toLocalDate()
                    ?.let { date ->
                        dateFormatter.format(
                            DateFormatter.Format.DATE_CARD,
                            date
                        )
                    }
            } else {
                // For legal entities the subtitle is the formatted session currency; if the
                // session or its currency code is absent, no subtitle is shown.
                val currencyCode = authSession?.currencyCode
                if (data.selectedPaymentType == PaymentType.LEGAL_ENTITY && currencyCode != null) {
                    currencyFormatProvider.formatter.formatCurrency(currencyCode)
                } else {
                    null
                }
            }

            // AddressItems

            var addresses = data.addresses

            // The selected address is captured before trimming, so a selection beyond the first
            // two entries is still known below.
            val selectedAddress = addresses.firstOrNull { it.isSelected }

            // For these form types only the first two addresses are used
            if (data.formType == OrderFormType.HYPERLOCAL ||
                data.formType == OrderFormType.SAME_DAY
            ) {
                // subList returns a view of the first two entries, and data.addresses itself is
                // left as it is.
                addresses = addresses.subList(0, 2)
            }

            // The selected address of a TRUCKS form is disabled
            val isSelectedPaymentMethodDisabled = settings.lastPaymentAddressTrucksEnabled
                && data.formType == OrderFormType.TRUCKS
                && selectedAddress != null
                && selectedAddress.isEnabled == false

            // This is the index of the last visible address, which is the entry chosen when the
            // Trucks selection is disabled; with no visible addresses it is -1, so nothing is
            // selected.
            val leavePlaceholder = addresses.filter { !it.title.isNullOrBlank() }.lastIndex

            val visibleAddresses = addresses
                .filter { !it.title.isNullOrBlank() }

            // The next couple of lines make sure that only one address in "visibleAddresses" is selected at a time
            val selectedIndex = if (isSelectedPaymentMethodDisabled) {
                // For a disabled Trucks selection, the selection moves to the last visible address
                // instead of the disabled one.
                leavePlaceholder
            } else if (selectedAddress == null || visibleAddresses.contains(selectedAddress)) {
                // When no address was selected, indexOfFirst returns -1, so every visible address
                // ends up unselected.
                visibleAddresses.indexOfFirst { it.isSelected }
            } else {
                // The selected address was filtered out, for example because it has a blank title
                // or lies beyond the first two, so the first visible address takes the selection.
                0
            }

            // This writes to the same objects held in data.addresses, so the form data leaves this
            // call with exactly one visible address selected, or none when the index is -1.
            visibleAddresses.forEachIndexed { i, item -> item.isSelected = i == selectedIndex }

            // Address rows exist only for cash payment; every other type gets an empty list, which
            // also keeps the cash hint and divider off.
            val addressItems = if (data.selectedPaymentType == PaymentType.CASH)
                visibleAddresses.map {
                    val title = if (it.isPlaceholder) {
                        strings.getString(StringIds.payFromAnotherAddressAction)
                    } else {
                        // The non-null assertion is backed by the blank-title filter above, which
                        // guarantees that every visible address has a title.
                        it.title!!
                    }
                    // A row gets bottom padding if it is the placeholder itself or if a
                    // placeholder is currently selected. The check runs over the possibly trimmed
                    // list, not over the visible list.
                    val shouldAddBottomPadding =
                        it.isPlaceholder || addresses.any { addr -> addr.isPlaceholder && addr.isSelected }
                    PaymentAddressItem(
                        it.id,
                        title,
                        it.isSelected,
                        it.isEnabled,
                        shouldAddBottomPadding = shouldAddBottomPadding
                    )
                }
            else
                emptyList()

            // For cash the hint is shown only when there is more than one address,
            // for legal entity only when the order price exceeds the session balance
            var hint = when (data.selectedPaymentType) {
                // A single address leaves nothing to choose between, so the hint needs at least
                // two rows.
                PaymentType.CASH -> strings
                    .getString(StringIds.tipForSelectPaymentAddressLabel)
                    .takeIf { addressItems.size > 1 }
                PaymentType.LEGAL_ENTITY -> {
                    if (authSession == null || calculation == null) null
                    else {
                        val orderPrice = calculation.moneyInfo?.price
                        val sessionBalance = authSession.balance
                        // The warning appears only when both values are known and the price
                        // strictly exceeds the balance; for example, price 150 against balance 100
                        // shows it, while equal amounts do not. showLimitWarning can still
                        // suppress it.
                        if (orderPrice != null && sessionBalance != null && orderPrice > sessionBalance) {
                            if (showLimitWarning) {
                                // The string resource is parsed as HTML, so the hint is a styled
                                // CharSequence rather than plain text.
                                HtmlCompat.fromHtml(
                                    strings.getString(StringIds.insufficientWalletAlertError),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            } else null
                        } else null
                    }
                }
                else -> null
            }

            // The divider separates the header from any content shown under it, so it appears only
            // when there is a hint or at least one address row.
            val showDivider = !hint.isNullOrBlank() || addressItems.isNotEmpty()

            // Informer

            val informer = strings
                .getString(StringIds.buyoutHint)
                .takeIf {
                    // The check uses the untrimmed data.addresses, so a buyout on an address
                    // dropped by the two-address limit still shows the informer.
                    data.addresses.any { it.moneyOperation == MoneyOperation.BUYOUT } &&
                        settings.isBankCardRequiredForClientBuyout
                }

            // ErrorText

            val paymentTypeErrorMessage = if (data.isPaymentTypeChangedByUser) {
                // Calculation errors are shown only after the user has changed the payment type
                // themselves. The main payment method parameter takes precedence over the
                // alternative one.
                val error = calculation?.getError(OrderParameter.PAYMENT_METHOD)
                    ?: calculation?.getError(OrderParameter.PAYMENT_METHOD_ALTERNATIVE)
                if (error != null) {
                    // joinToString with limit 3 keeps the first three messages and ends with "..."
                    // when there are more; for example, messages a, b, c, d give "a, b, c, ...".
                    error
                        .messages
                        ?.joinToString(limit = 3) { strings.getErrorMessage(it) }
                        ?.takeIf { it.isNotBlank() }
                } else {
                    null
                }
            } else {
                null
            }

            // The bank card id error is used only when there is no payment-method error, and is
            // shown only when the user has no cards and the card section is visible.
            val errorText = paymentTypeErrorMessage ?: if (data.selectedPaymentType == PaymentType.BANK_CARD) {
                calculation?.getError(OrderParameter.BANK_CARD_ID)
                    ?.messages
                    ?.joinToString(limit = 3) { strings.getErrorMessage(it) }
                    ?.takeIf { it.isNotBlank() && bankCards.isEmpty() && isBankCardSectionShown }
            } else {
                null
            }

            // Icon

            var shouldTintIcon = true
            val icon = when (data.selectedPaymentType) {
                // A missing payment type reuses the wallet icon, matching its "select payment
                // method" title.
                null, PaymentType.CASH -> DrawableIds.wallet
                PaymentType.LEGAL_ENTITY -> DrawableIds.legalEntity
                PaymentType.BANK_CARD -> {
                    if (selectedBankCard != null) {
                        if (selectedBankCard.provider == BankCard.Provider.RAZORPAY_UPI_AUTOPAY) {
                            // Brand logos such as UPI, Visa and Mastercard keep their own colors
                            // and are not tinted; only the generic card icon is tinted.
                            shouldTintIcon = false
                            DrawableIds.upi
                        } else {
                            when (selectedBankCard.type) {
                                BankCardType.VISA_ELECTRON, BankCardType.VISA -> {
                                    shouldTintIcon = false
                                    DrawableIds.visa
                                }
                                BankCardType.MASTERCARD, BankCardType.MAESTRO -> {
                                    shouldTintIcon = false
                                    DrawableIds.mastercard
                                }
                                else -> {
                                    shouldTintIcon = true
                                    DrawableIds.card
                                }
                            }
                        }
                    } else {
                        shouldTintIcon = true
                        // No icon is shown while the add-card button occupies the block.
                        DrawableIds.card
                            .takeIf { addCardText.isNullOrBlank() }
                    }
                }
                // The payment system type gets the card icon and keeps the default tint.
                PaymentType.PAYMENT_SYSTEM -> DrawableIds.card
            }

            // Extra bottom space is added only when the error text is the last visible element,
            // that is, when there are no address rows, no hint and no informer below it.
            val shouldAddBottomPadding = !errorText.isNullOrBlank()
                && addressItems.isEmpty()
                && hint.isNullOrBlank()
                && informer.isNullOrBlank()

            return ComposeOrderPaymentViewModel(
                icon,
                title,
                subtitle,
                hint,
                showDivider,
                informer,
                errorText,
                addressItems,
                addCardText,
                shouldTintIcon,
                shouldAddBottomPadding,
                settings.isPaymentSystemDefaultPayment
            )
        }
    }
}

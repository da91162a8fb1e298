/*
 * Builds the rows of the payment methods list from two sources. mapPaymentMethods turns the given
 * methods into rows but skips bank cards, and mapCards makes one row per bound card, so card rows
 * come only from mapCards. Titles come from the string provider, the legal entity's balance from
 * the current user, and whether top-up is offered from the app config.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

import app.resources.DrawableIds
import app.resources.StringIds
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.PaymentMethodItem
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.shared.PaymentMethod
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType

/**
 * Turns the client's payment methods and cards into the rows of the payment methods list.
 */
class PaymentMethodsViewItemMapper(
    private val strings: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2
) {

    /** The legal entity's row shows its balance, and a top-up button where the server gives a top-up page. */
    fun mapPaymentMethods(methods: List<PaymentMethod>): List<PaymentMethodItem> = methods.mapNotNull { method ->
        when (method) {
            // The subtitle is the current user's balance formatted by the currency formatter; with
            // no current user, the formatter is given null. The top-up text is dropped when the
            // config's top-up URL is null or only whitespace.
            PaymentMethod.LEGAL_ENTITY -> PaymentMethodItem.LegalEntity(
                title = strings.getString(R.string.payment_method_legal_entity),
                subtitle = currencyFormatProvider.formatter.format(authProvider.getCurrentUser()?.balance),
                iconRes = DrawableIds.legalEntity,
                topUpButtonText = strings.getString(StringIds.topUpAction)
                    .takeIf { !appConfigProvider.config.topUpUrl.isNullOrBlank() }
            )
            PaymentMethod.CASH -> PaymentMethodItem.Other(strings.getString(R.string.payment_method_cash), DrawableIds.wallet)
            PaymentMethod.PAYMENT_SYSTEM ->
                PaymentMethodItem.Other(strings.getString(R.string.payment_method_payment_system), DrawableIds.card)
            // No row here: mapNotNull drops this null, and each card gets its own row from
            // mapCards.
            PaymentMethod.BANK_CARD -> null
        }
    }

    /** In edit mode each card carries the remove icon. */
    fun mapCards(cards: List<BankCard>, editMode: Boolean): List<PaymentMethodItem> = cards.map { card ->
        PaymentMethodItem.BankCard(
            cardId = card.id,
            title = card.mask,
            subtitle = strings.getString(R.string.payment_method_bank_card),
            iconRes = when {
                // The provider is checked before the card type, so a card from that provider gets
                // this icon whatever its type.
                card.provider == BankCard.Provider.RAZORPAY_UPI_AUTOPAY -> DrawableIds.upi
                // Related card types share one icon, and any unmatched type falls back to the
                // generic card icon.
                card.type == BankCardType.VISA || card.type == BankCardType.VISA_ELECTRON -> DrawableIds.visa
                card.type == BankCardType.MASTERCARD || card.type == BankCardType.MAESTRO -> DrawableIds.mastercard
                else -> DrawableIds.card
            },
            removeIconRes = if (editMode) R.drawable.ic_close else null
        )
    }
}

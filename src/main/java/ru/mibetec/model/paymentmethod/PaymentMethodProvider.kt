/*
 * Chooses payment options from the signed-in user and the server config. Both answers are computed
 * afresh on each call, so they follow changes in who is signed in.
 */
package ru.mibetec.model.paymentmethod

import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.shared.PaymentMethod
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * The ways the signed-in client pays besides its saved cards. A client with a balance is a legal
 * entity and pays from it; others pay cash, through the payment system where the server names
 * one, and may bind bank cards.
 */
class PaymentMethodProvider(
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2
) {

    /**
     * The order of the branches matters: a user with a balance gets only LEGAL_ENTITY, even when
     * the server names a payment provider. With nobody signed in, the user is not a legal entity.
     */
    fun getPaymentMethods(): List<PaymentMethod> = when {
        isLegalEntity() -> listOf(PaymentMethod.LEGAL_ENTITY)
        appConfigProvider.serverConfig.orderPaymentProvider != null -> listOf(PaymentMethod.CASH, PaymentMethod.PAYMENT_SYSTEM)
        else -> listOf(PaymentMethod.CASH)
    }

    /**
     * Always false when nobody is signed in.
     */
    fun canAddBankCard(): Boolean = authProvider.getCurrentUser() != null && !isLegalEntity()

    private fun isLegalEntity(): Boolean = authProvider.getCurrentUser()?.balance != null
}

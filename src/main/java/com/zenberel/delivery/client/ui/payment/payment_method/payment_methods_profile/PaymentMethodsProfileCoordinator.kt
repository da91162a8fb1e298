/*
 * Calls the payment methods screen sends up to its host; the host decides what adding a card
 * opens.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

/**
 * What the payment methods screen asks of the flow that hosts it: progress, messages and the
 * add-card action.
 */
interface PaymentMethodsProfileCoordinator {
    fun showProgress(caption: String)
    fun hideProgress()
    fun showError(text: String)
    fun showMessage(text: String)
    fun onAddCardClick()
}

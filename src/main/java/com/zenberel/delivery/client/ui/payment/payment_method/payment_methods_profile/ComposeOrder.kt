/*
 * The overlays that a host draws during the payment methods flow; each implementer decides how
 * each one appears.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

/**
 * What the payment methods flow shows over its screens: progress with a caption, errors and
 * successes.
 */
interface ComposeOrder {
    fun showError(text: String)
    fun showLoading(loadingText: String)
    fun showSuccess(text: String)
    fun hideProgress()
}

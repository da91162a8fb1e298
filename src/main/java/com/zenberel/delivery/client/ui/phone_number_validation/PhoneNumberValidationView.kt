/*
 * Everything the phone validation presenter drives: the code field and its error, the button
 * state, the hint with its color resource, messages, and three ways out (card binding, the
 * confirmed phone, or a payment error).
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState

interface PhoneNumberValidationView {
    fun showPhoneNumber(text: String)
    fun setCodeLength(length: Int)
    fun setCode(text: String)
    fun setFabState(buttonState: FabButtonState)
    fun showHint(text: String, colorRes: Int)
    fun showFieldError(errorText: String)
    fun clearFieldError()
    fun showSuccessMessage(text: String)
    fun showErrorMessage(text: String)
    fun hideKeyboard()
    fun requestCardBinding()
    fun returnPhoneNumber(phoneNumber: String, isCardAdded: Boolean)
    fun returnPaymentError(isPaymentError: Boolean)
}

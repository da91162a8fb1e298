/*
 * The calls the phone validation screen makes on its presenter: code edits, the button, the resend
 * hint and the card binding result.
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import qi.BasePresenter
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingResult

interface PhoneNumberValidationPresenterContract : BasePresenter<PhoneNumberValidationView> {
    fun onHintClicked()
    fun onCodeChanged(code: String)
    fun onFabClicked()
    fun onBankCardBindingResult(result: BankCardBindingResult)
}

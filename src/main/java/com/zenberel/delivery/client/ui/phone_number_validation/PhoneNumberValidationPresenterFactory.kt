/*
 * Builds the presenter for a PhoneNumberValidationFragment by combining injected services with the
 * phone number and card flag from that fragment's arguments.
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import ru.mibetec.base.strings.StringProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider

class PhoneNumberValidationPresenterFactory {
    /**
     * Reading fragment.phoneNumber and fragment.shouldAddCard here forces their lazy reads, so the
     * fragment's arguments must already be set through newInstance. The services go to the
     * constructor in a different order from this method's parameters, with otpRetriever placed
     * after phoneNumberValidationProvider.
     */
    fun createPresenter(
        strings: StringProvider,
        phoneFormatUtils: PhoneFormatUtils,
        otpRetriever: OtpRetriever,
        appConfigProvider: AppConfigProvider2,
        bankCardProvider: BankCardProvider,
        phoneNumberValidationProvider: PhoneNumberValidationProvider,
        fragment: PhoneNumberValidationFragment,
        authProvider: AuthProviderContract,
    ): PhoneNumberValidationPresenterContract =
        PhoneNumberValidationPresenter(
            strings,
            phoneFormatUtils,
            appConfigProvider,
            bankCardProvider,
            phoneNumberValidationProvider,
            otpRetriever,
            fragment.phoneNumber,
            fragment.shouldAddCard,
            authProvider,
        )
}

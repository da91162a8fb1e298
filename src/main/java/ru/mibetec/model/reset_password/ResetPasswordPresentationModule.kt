/*
 * Builds the reset-password view model with its router, strings, phone formatting and both
 * provider contracts. ViewModelFactoryHelper ties the instance to the fragment's
 * viewModelStoreOwner.
 */
package ru.mibetec.model.reset_password

import com.borzodelivery.base.mvvm.ViewModelFactoryHelper
import com.github.terrakok.cicerone.Router
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.base.strings.StringProvider
import phoneformat.PhoneFormatUtils
import presentation.PresenterProvider

class ResetPasswordPresentationModule : PresenterProvider() {

    fun createViewModel(
        fragment: ResetPasswordFragment,
        router: Router,
        strings: StringProvider,
        phoneFormatUtils: PhoneFormatUtils,
        resetPasswordProviderContract: ResetPasswordProviderContract,
        authProviderContract: AuthProviderContract
    ): ResetPasswordViewModel {
        return ViewModelFactoryHelper.createViewModel(fragment.viewModelStoreOwner) {
            // fragment.phone is read when this lambda runs, so the view model gets the phone that
            // the fragment has taken from its arguments by that point.
            ResetPasswordViewModel(
                router,
                strings,
                phoneFormatUtils,
                fragment.phone,
                resetPasswordProviderContract,
                authProviderContract
            )
        }
    }
}

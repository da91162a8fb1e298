/*
 * Builds LoginPersonPresenter by passing the five dependencies straight through in constructor
 * order. It extends PresenterProvider, adds only this factory method and keeps no state of its
 * own.
 */
package com.zenberel.delivery.client.login_ui.person

import ru.mibetec.base.strings.StringProvider
import com.github.terrakok.cicerone.Router
import phoneformat.PhoneFormatUtils
import presentation.PresenterProvider
import ru.mibetec.client.model.auth.AuthProviderContract

class LoginPersonPresenterFactory : PresenterProvider() {
    fun createPresenter(
        router: Router,
        screenFactoryContract: RestorePasswordScreenFactory,
        strings: StringProvider,
        authProvider: AuthProviderContract,
        phoneFormatUtils: PhoneFormatUtils
    ): LoginPersonPresenter {
        return LoginPersonPresenter(
            router,
            screenFactoryContract,
            strings,
            authProvider,
            phoneFormatUtils
        )
    }
}

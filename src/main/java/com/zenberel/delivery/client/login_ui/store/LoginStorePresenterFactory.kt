/*
 * Builds a LoginStorePresenter from the four dependencies passed in, in the constructor's order,
 * and keeps no state of its own between calls.
 */
package com.zenberel.delivery.client.login_ui.store

import ru.mibetec.base.strings.StringProvider
import com.github.terrakok.cicerone.Router
import presentation.PresenterProvider
import ru.mibetec.client.model.auth.AuthProviderContract

internal class LoginStorePresenterFactory : PresenterProvider() {

    fun createPresenter(
        router: Router,
        screenFactoryContract: ScreenFactory,
        strings: StringProvider,
        authProvider: AuthProviderContract
    ) = LoginStorePresenter(
        router,
        screenFactoryContract,
        strings,
        authProvider
    )
}

/*
 * Builds the flow presenter from values the fragment holds: its Cicerone router for inner
 * navigation, the phone from its arguments and the callback set by newInstance. The phone is read
 * once here and becomes the presenter's starting phone.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import presentation.PresenterProvider
import ru.mibetec.client.model.auth.AuthProviderContract

class RestorePersonPasswordFlowPresenterFactory : PresenterProvider() {

    fun providePresenter(
        fragment: RestorePersonPasswordFlowFragment,
        screenFactory: ScreenFactoryContract,
        authProvider: AuthProviderContract
    ): RestorePersonPasswordFlowPresenter {
        return RestorePersonPasswordFlowPresenter(
            innerRouter = fragment.cicerone.router,
            initialPhone = fragment.phone,
            screenFactoryContract = screenFactory,
            onComplete = fragment.onComplete,
            authProvider = authProvider
        )
    }
}

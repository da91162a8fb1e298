package com.zenberel.delivery.client.ui.payment.payment_method.root

import presentation.PresenterProvider

class PresenterFactory : PresenterProvider() {

    /**
     * Needs the fragment's cicerone to be usable at call time.
     */
    fun createPresenter(
        fragment: PaymentMethodsProfileFlowFragment,
        screenFactoryContract: ScreenFactory
    ): PaymentMethodsProfileFlowPresenter {
        return PaymentMethodsProfileFlowPresenter(
            fragment.cicerone.router,
            screenFactoryContract
        )
    }
}

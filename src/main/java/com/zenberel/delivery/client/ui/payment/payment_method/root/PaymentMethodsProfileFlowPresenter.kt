/*
 * Passes ComposeOrder callbacks for error, loading, success and hiding progress straight to
 * viewState, so the flow fragment renders them. It drives navigation through the inner router
 * given to its base class.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.root

import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.ComposeOrder
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class PaymentMethodsProfileFlowPresenter(
    innerRouter: Router,
    private val screenFactoryContract: ScreenFactory
) : BaseMoxyFlowPresenter<PaymentMethodsProfileFlowView>(
    innerRouter
), ComposeOrder {

    override fun showError(text: String) {
        viewState.showError(text)
    }

    override fun showLoading(loadingText: String) {
        viewState.showProgress(loadingText)
    }

    override fun showSuccess(text: String) {
        viewState.showSuccess(text)
    }

    override fun hideProgress() {
        viewState.hideProgress()
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // On first attach, the factory's root screen replaces the whole router stack, so the flow
        // always starts from it.
        router.newRootScreen(screenFactoryContract.createRootScreen())
    }
}

// Moxy's view state provider for PaymentMethodsProfilePresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy the presenter's view state. Each call returns a new instance, so two presenters never
 * share one.
 */
public class PaymentMethodsProfilePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentMethodsProfileView$$State();
    }
}

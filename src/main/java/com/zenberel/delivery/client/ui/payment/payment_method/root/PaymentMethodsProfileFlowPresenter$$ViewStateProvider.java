// Moxy's view state provider for PaymentMethodsProfileFlowPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.payment.payment_method.root;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PaymentMethodsProfileFlowPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new PaymentMethodsProfileFlowView$$State on every call, so one presenter's
        // recorded commands never end up in another's state.
        return new PaymentMethodsProfileFlowView$$State();
    }
}

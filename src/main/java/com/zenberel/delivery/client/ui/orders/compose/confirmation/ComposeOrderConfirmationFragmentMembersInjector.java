/*
 * Static setters that place the confirmation fragment's dependencies into its fields: an
 * order-detail intent factory, a presenter provider and a string provider. Each one only assigns a
 * single field and checks nothing, so the order of the calls does not matter here.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation;

import javax.inject.Provider;
import orderdetail.DetailOrderIntentFactory;
import ru.mibetec.base.strings.StringProvider;

public abstract class ComposeOrderConfirmationFragmentMembersInjector {
    public static void injectNavigator(ComposeOrderConfirmationFragment composeOrderConfirmationFragment, DetailOrderIntentFactory detailOrderIntentFactory) {
        composeOrderConfirmationFragment.detailOrderIntentFactory = detailOrderIntentFactory;
    }

    public static void injectViewModelProvider(ComposeOrderConfirmationFragment composeOrderConfirmationFragment, Provider<ComposeOrderConfirmationPresenter> presenterProvider) {
        composeOrderConfirmationFragment.presenterProvider = presenterProvider;
    }

    public static void injectInteractor(ComposeOrderConfirmationFragment composeOrderConfirmationFragment, StringProvider stringProvider) {
        composeOrderConfirmationFragment.strings = stringProvider;
    }
}

package com.zenberel.delivery.client.ui.orders.create.address_selection;

import inject.PresenterProvider;

/**
 * Writes the presenter field directly, so that field must stay non-private and in this package.
 */
public abstract class AddressSelectionFragmentInjector {

    public static void injectPresenter(AddressSelectionFragment fragment, PresenterProvider presenterProvider) {
        fragment.presenterProvider = presenterProvider;
    }
}

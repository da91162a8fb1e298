/*
 * Holds a static setter that writes a Provider into AddressSelectionFragment's presenterProvider
 * field, with no null check.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection;

import javax.inject.Provider;

public abstract class AddressSelectionFragmentInjector {

    public static void injectPresenter(AddressSelectionFragment fragment, Provider presenterProvider) {
        fragment.presenterProvider = presenterProvider;
    }
}

/*
 * Writes the given raw Provider into the add-address fragment's presenterProvider field, which has
 * to happen before the fragment uses it.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address;

import javax.inject.Provider;

public abstract class ComposeOrderAddAddressFragmentInjector {

    public static void injectFormProvider(ComposeOrderAddAddressFragment instance, Provider presenterProvider) {
        instance.presenterProvider = presenterProvider;
    }
}

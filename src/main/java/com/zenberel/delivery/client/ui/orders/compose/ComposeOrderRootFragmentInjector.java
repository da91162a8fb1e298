/*
 * Static setters that write a presenter Provider and a shared form holder straight into a root
 * fragment's fields, so they have to run before the fragment reads those fields.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import javax.inject.Provider;

public abstract class ComposeOrderRootFragmentInjector {

    public static void injectFormProvider(ComposeOrderRootFragment instance, Provider presenterProvider) {
        instance.presenterProvider = presenterProvider;
    }
    public static void injectFormHolder(ComposeOrderRootFragment instance, ComposeOrderFormSharedReferenceHolder formSharedReferenceHolder) {
        instance.formSharedReferenceHolder = formSharedReferenceHolder;
    }
}

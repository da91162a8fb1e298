package com.zenberel.delivery.client.ui.orders.compose;

import inject.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.ComposeOrderProvider;

/**
 * Provides the ComposeOrderFormSharedReferenceHolder from the module. Each get() calls
 * provideFormHolder again, so whether one holder is shared depends on scoping outside this class.
 */
public final class ComposeOrderFormHolderFactory implements Factory<ComposeOrderFormSharedReferenceHolder> {

    private final ComposeOrderRootModule module;

    private final PresenterProvider<ComposeOrderRootFragment> fragmentProvider;

    private final PresenterProvider<ComposeOrderProvider> composeOrderProvider;

    public ComposeOrderFormHolderFactory(ComposeOrderRootModule module,
                                         PresenterProvider<ComposeOrderRootFragment> fragmentProvider,
                                         PresenterProvider<ComposeOrderProvider> composeOrderProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.composeOrderProvider = composeOrderProvider;
    }

    @Override
    public ComposeOrderFormSharedReferenceHolder get() {
        return provideFormHolder(module, fragmentProvider.get(), composeOrderProvider.get());
    }

    public static ComposeOrderFormSharedReferenceHolder provideFormHolder(ComposeOrderRootModule module,
                                                                          ComposeOrderRootFragment fragment,
                                                                          ComposeOrderProvider composeOrderProvider) {
        // A null holder returned by the module fails here with a NullPointerException rather than
        // being handed to callers.
        return Preconditions.checkNotNullFromProvides(module.provideFormHolder(fragment, composeOrderProvider));
    }

    /**
     * The third parameter's name differs from the field's, but it is stored as
     * composeOrderProvider and used the same way.
     */
    public static ComposeOrderFormHolderFactory create(ComposeOrderRootModule module,
                                                       PresenterProvider<ComposeOrderRootFragment> fragmentProvider,
                                                       PresenterProvider<ComposeOrderProvider> composeOrderFormProvider) {
        return new ComposeOrderFormHolderFactory(module, fragmentProvider, composeOrderFormProvider);
    }

}

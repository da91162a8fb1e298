/*
 * Builds the compose-order form holder through Dagger's Factory contract. get() takes the current
 * fragment and compose-order provider from their Providers and hands them, with the fixed module,
 * to the static provideFormHolder, which delegates to the module and refuses a null result.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.ComposeOrderProvider;

public final class ComposeOrderFormHolderFactory implements Factory<ComposeOrderFormSharedReferenceHolder> {

    private final ComposeOrderRootModule module;

    private final Provider<ComposeOrderRootFragment> fragmentProvider;

    private final Provider<ComposeOrderProvider> composeOrderProvider;

    public ComposeOrderFormHolderFactory(ComposeOrderRootModule module,
                                         Provider<ComposeOrderRootFragment> fragmentProvider,
                                         Provider<ComposeOrderProvider> composeOrderProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.composeOrderProvider = composeOrderProvider;
    }

    @Override
    public ComposeOrderFormSharedReferenceHolder get() {
        // Each call asks both providers again, so whether repeated calls share one holder depends
        // on how these bindings and this factory are scoped where they are wired.
        return provideFormHolder(module, fragmentProvider.get(), composeOrderProvider.get());
    }

    public static ComposeOrderFormSharedReferenceHolder provideFormHolder(ComposeOrderRootModule module,
                                                                          ComposeOrderRootFragment fragment,
                                                                          ComposeOrderProvider composeOrderProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null holder never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(module.provideFormHolder(fragment, composeOrderProvider));
    }

    /**
     * Plain shortcut to the constructor; it checks nothing, so a null provider only shows up when
     * get() calls it.
     */
    public static ComposeOrderFormHolderFactory create(ComposeOrderRootModule module,
                                                       Provider<ComposeOrderRootFragment> fragmentProvider,
                                                       Provider<ComposeOrderProvider> composeOrderFormProvider) {
        return new ComposeOrderFormHolderFactory(module, fragmentProvider, composeOrderFormProvider);
    }

}

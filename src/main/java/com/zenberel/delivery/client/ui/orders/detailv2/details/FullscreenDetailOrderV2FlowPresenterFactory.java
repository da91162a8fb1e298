/*
 * Dagger factory that builds a FullscreenDetailOrderV2FlowPresenter. On each get() it resolves
 * four providers, for the arguments source, the fragment, a StringProvider and an OrdersProvider.
 * It passes them through the static provideFlowPresenter to the createPresenter method of the
 * FullscreenDetailOrderV2PresenterFactory held as module, and rejects a null result with an
 * exception.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.model.order.OrdersProvider;

import ru.mibetec.base.strings.StringProvider;

public final class FullscreenDetailOrderV2FlowPresenterFactory implements Factory<FullscreenDetailOrderV2FlowPresenter> {
    /**
     * Holds the createPresenter method that does the construction; its type, not a Dagger module
     * class, fills the module role here.
     */
    private final FullscreenDetailOrderV2PresenterFactory module;

    /**
     * Supplies the DetailOrderV2ArgsProvider object, whose getArguments returns the FlowArgs. The
     * provider itself is passed on, not a FlowArgs value.
     */
    private final Provider<DetailOrderV2ArgsProvider> argsProvider;

    private final Provider<FullscreenDetailOrderV2FlowFragment> fragmentProvider;

    private final Provider<StringProvider> interactorProvider;

    private final Provider<OrdersProvider> orderProvider;

    /**
     * Only stores references; nothing is resolved until get().
     */
    public FullscreenDetailOrderV2FlowPresenterFactory(FullscreenDetailOrderV2PresenterFactory module,
                                                       Provider<DetailOrderV2ArgsProvider> argsProvider,
                                                       Provider<FullscreenDetailOrderV2FlowFragment> fragmentProvider,
                                                       Provider<StringProvider> interactorProvider,
                                                       Provider<OrdersProvider> orderProvider
    ) {
        this.module = module;
        this.argsProvider = argsProvider;
        this.fragmentProvider = fragmentProvider;
        this.interactorProvider = interactorProvider;
        this.orderProvider = orderProvider;
    }

    public static FullscreenDetailOrderV2FlowPresenterFactory create(FullscreenDetailOrderV2PresenterFactory module,
                                                                     Provider<DetailOrderV2ArgsProvider> argsProvider,
                                                                     Provider<FullscreenDetailOrderV2FlowFragment> fragmentProvider,
                                                                     Provider<StringProvider> interactorProvider,
                                                                     Provider<OrdersProvider> orderProvider
    ) {
        return new FullscreenDetailOrderV2FlowPresenterFactory(module, argsProvider, fragmentProvider, interactorProvider, orderProvider);
    }

    public static FullscreenDetailOrderV2FlowPresenter provideFlowPresenter(FullscreenDetailOrderV2PresenterFactory module, DetailOrderV2ArgsProvider argsProvider, FullscreenDetailOrderV2FlowFragment fragment, StringProvider strings, OrdersProvider orders) {
        // Arguments go to createPresenter in the order args source, fragment, strings, orders.
        // checkNotNullFromProvides throws a NullPointerException if the result is null.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(argsProvider, fragment, strings, orders));
    }

    @Override
    public FullscreenDetailOrderV2FlowPresenter get() {
        // All four providers are called anew on every get() before delegating.
        return provideFlowPresenter(module, argsProvider.get(), fragmentProvider.get(), interactorProvider.get(), orderProvider.get());
    }
}

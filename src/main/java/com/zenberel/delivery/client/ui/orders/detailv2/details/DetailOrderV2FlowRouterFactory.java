/*
 * Dagger factory that produces a DownloadDocumentsMapper. On each get() it takes a StringProvider
 * from its provider and passes it to the module's createScreenFactory, which does the real
 * construction.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import com.zenberel.delivery.client.ui.orders.detailv2.flow.DownloadDocumentsMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.strings.StringProvider;

public final class DetailOrderV2FlowRouterFactory implements Factory<DownloadDocumentsMapper> {

    private final DetailOrderV2Module module;

    private final Provider<StringProvider> argsProvider;

    public DetailOrderV2FlowRouterFactory(DetailOrderV2Module module,
            Provider<StringProvider> argsProvider) {
        this.module = module;
        this.argsProvider = argsProvider;
    }

    public static DetailOrderV2FlowRouterFactory create(DetailOrderV2Module module,
            Provider<StringProvider> argsProvider) {
        return new DetailOrderV2FlowRouterFactory(module, argsProvider);
    }

    /**
     * Static, so generated component code can build the value from an already-resolved
     * StringProvider without an instance of this factory; checkNotNullFromProvides throws a
     * NullPointerException if createScreenFactory returns null.
     */
    public static DownloadDocumentsMapper provideFlowRouter(DetailOrderV2Module module, StringProvider strings) {
        return Preconditions.checkNotNullFromProvides(module.createScreenFactory(strings));
    }

    @Override
    public DownloadDocumentsMapper get() {
        // argsProvider.get() runs on every call; whether the same StringProvider comes back
        // depends on how that provider is bound.
        return provideFlowRouter(module, argsProvider.get());
    }
}

/*
 * Dagger factory that builds an AnalyticsIdentifier on every get() by fetching an ApiBuilder, a
 * Context and a PostHogAnalytics from its providers and passing them to the module's
 * createAnalyticsIdentifierProvider; provideIdentifier does that building and rejects a null
 * result.
 */
package ru.mibetec.model.analytics.identifier;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.network.ApiBuilder;
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalytics;

public final class AnalyticsIdentifierFactory implements Factory {
    private final AnalyticsIdentifierProviderFactory module;
    /**
     * The providers are raw-typed, so get() casts each value, and a value of the wrong type ends
     * in ClassCastException.
     */
    private final Provider networkProvider;
    private final Provider contextProvider;
    private final Provider analyticsProvider;

    public AnalyticsIdentifierFactory(AnalyticsIdentifierProviderFactory module, Provider networkProvider, Provider contextProvider, Provider analyticsProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AnalyticsIdentifierFactory create(AnalyticsIdentifierProviderFactory module, Provider networkProvider, Provider contextProvider, Provider analyticsProvider) {
        return new AnalyticsIdentifierFactory(module, networkProvider, contextProvider, analyticsProvider);
    }

    public static AnalyticsIdentifier provideIdentifier(AnalyticsIdentifierProviderFactory module, ApiBuilder network, Context context, PostHogAnalytics analytics) {
        // Throws if the module returns null instead of an identifier.
        return Preconditions.checkNotNullFromProvides(module.createAnalyticsIdentifierProvider(network, context, analytics));
    }

    @Override
    public AnalyticsIdentifier get() {
        // The providers are asked anew on each call, so whether instances are reused depends on
        // their own scoping.
        return provideIdentifier(module, (ApiBuilder) networkProvider.get(), (Context) contextProvider.get(), (PostHogAnalytics) analyticsProvider.get());
    }
}

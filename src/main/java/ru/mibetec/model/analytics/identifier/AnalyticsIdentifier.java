package ru.mibetec.model.analytics.identifier;

/**
 * Instances come from AnalyticsIdentifierProviderFactory, given network, context and PostHog
 * analytics.
 */
public interface AnalyticsIdentifier {
    io.reactivex.a_2 initialize();
}

/*
 * Contract whose single method sets the analytics id, reporting completion as an RxJava
 * Completable.
 */
package ru.mibetec.model.analytics.identifier;

public interface AnalyticsIdentifier {
    io.reactivex.Completable setAnalyticsId();
}

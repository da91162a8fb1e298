/*
 * Dagger factory that builds an AppStartTracker on every get() by fetching a Clock and a
 * JsonStorage from its providers and passing them to the module's create; provideStartTracker does
 * that building and throws when create returns null.
 */
package ru.mibetec.model.analytics.start_tracker;

import javax.inject.Provider;

import com.borzodelivery.base.jsonstorage.JsonStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import time.Clock;

public final class StartTrackerFactory2 implements Factory {
    private final StartTrackerFactory module;
    /**
     * The providers are raw-typed, so get() casts their values, and a mismatched type fails with
     * ClassCastException.
     */
    private final Provider clockProvider;
    private final Provider jsonStorageProvider;

    public StartTrackerFactory2(StartTrackerFactory module, Provider clockProvider, Provider jsonStorageProvider) {
        this.module = module;
        this.clockProvider = clockProvider;
        this.jsonStorageProvider = jsonStorageProvider;
    }

    public static StartTrackerFactory2 create(StartTrackerFactory module, Provider clockProvider, Provider jsonStorageProvider) {
        return new StartTrackerFactory2(module, clockProvider, jsonStorageProvider);
    }

    public static AppStartTracker provideStartTracker(StartTrackerFactory module, Clock clock, JsonStorage jsonStorage) {
        return Preconditions.checkNotNullFromProvides(module.create(clock, jsonStorage));
    }

    @Override
    public AppStartTracker get() {
        // Each call asks both providers again.
        return provideStartTracker(module, (Clock) clockProvider.get(), (JsonStorage) jsonStorageProvider.get());
    }
}

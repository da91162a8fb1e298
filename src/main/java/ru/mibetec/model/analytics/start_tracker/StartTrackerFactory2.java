package ru.mibetec.model.analytics.start_tracker;

import javax.inject.Provider;

import com.borzodelivery.base.jsonstorage.JsonStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import time.Clock;

public final class StartTrackerFactory2 implements Factory {
    private final StartTrackerFactory module;
    /**
     * Despite its name, this provider must supply the Clock that is passed to the module.
     */
    private final Provider clientProvider;
    private final Provider jsonStorageProvider;

    public StartTrackerFactory2(StartTrackerFactory module, Provider clientProvider, Provider jsonStorageProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.jsonStorageProvider = jsonStorageProvider;
    }

    public static StartTrackerFactory2 create(StartTrackerFactory module, Provider clientProvider, Provider jsonStorageProvider) {
        return new StartTrackerFactory2(module, clientProvider, jsonStorageProvider);
    }

    /**
     * Static, so a tracker can be built from objects already in hand, without providers.
     */
    public static AppStartTracker provideStartTracker(StartTrackerFactory module, Clock client, JsonStorage jsonStorage) {
        return Preconditions.checkNotNullFromProvides(module.create(client, jsonStorage));
    }

    @Override
    public AppStartTracker get() {
        // The casts on untyped providers throw ClassCastException on a mismatched binding. Each
        // get() calls the module anew.
        return provideStartTracker(module, (Clock) clientProvider.get(), (JsonStorage) jsonStorageProvider.get());
    }
}

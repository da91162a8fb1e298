/*
 * Exposes remote config to the app: update refreshes the values, and every getter answers from
 * whatever values are current without fetching.
 */
package ru.mibetec.model.remoteconfig;

import java.util.Map;

import io.reactivex.Completable;

/**
 * Feature switches from remote config.
 */
public interface FirebaseConfigProviderContract {
    /**
     * Fetches the current values; until it completes the last known ones hold.
     */
    Completable update();

    /**
     * Every value by its key, as remote config holds them.
     */
    Map<String, String> getActualRawEntries();

    /**
     * Where the ASAP form shows an ETA: "pickup", "all", anything else for nowhere.
     */
    String getAsapEtaAvailability();

    /**
     * Each boolean getter reads one switch by its key; getActualRawEntries holds the same values
     * as strings.
     */
    boolean isActualPriceAsDiscountedPriceEnabled();

    boolean isSurgedPriceIndicatorEnabled();

    boolean getShouldUseApiBasedGeocoder();

    boolean getShouldUseNewWeightSelector();

    boolean getShouldWarnOnZeroInsurance();

    boolean isAvailableServicesPageEnabled();

    boolean isSurveyEnabled();

    boolean getShouldRestrictScheduledTimeInterval();

    boolean getShouldShowProductSelectScreen();
}

/*
 * inject copies one object per field from the AppComponentProvider into a MainActivity, calling
 * each accessor once per inject. It must run before the activity reads any of these fields.
 */
package com.zenberel.delivery.client.ui.main;

import com.zenberel.delivery.client.di.AppComponentProvider;

/**
 * Sets MainActivity's injected fields, which are package-private, from the app's graph.
 */
public final class MainActivityInjector {
    private MainActivityInjector() {}

    /**
     * Calling it again overwrites every field with fresh accessor results.
     */
    public static void inject(MainActivity instance, AppComponentProvider component) {
        // Fields and accessors are paired here by hand, not by name. A field gets whatever its
        // listed accessor returns, so adding or renaming an injected field means editing this
        // list.
        instance.promoManager = component.promoManager();
        instance.stringProvider = component.stringProvider();
        instance.messengerProvider = component.chatFeature();
        instance.migrationPopupProvider = component.migrationPopupProvider();
        instance.notificationSettings = component.permissionProvider();
        instance.maintenanceModeGate = component.maintenanceProvider();
        instance.firebaseConfigProvider = component.firebaseConfigProvider();
        instance.appConfig = component.appConfigProvider();
        instance.onboardingState = component.regionProvider();
        instance.regionSelector = component.welcomeBackManager();
        instance.autoUpdateManager = component.autoUpdateProvider();
        // Nothing is checked for null; each value is stored as returned.
        instance.country = component.country();
        instance.appUpdateManagerHelper = component.appUpdateManagerHelper();
        instance.composeOrderRepo = component.composeOrderRepository();
        instance.authProvider = component.authProvider();
        instance.featureFlags = component.currencyFormatProvider();
        instance.surveyProvider = component.surveyProvider();
        instance.onboardingController = component.onboardingProvider();
        instance.orderDetailsRouter = component.detailOrderIntentFactory();
        instance.attributionTracker = component.attributionProvider();
        instance.initializationProvider = component.initializationProvider();
    }
}

/*
 * Lets code outside App fill App's @Inject fields one at a time. Every setter is static, takes the
 * App to fill and one dependency, and assigns that field directly. This works because the fields
 * are package-private and this class sits in App's package. The class is abstract and holds no
 * state of its own, a second call replaces the earlier value, and null is stored as given.
 */
package com.zenberel.delivery.client;

import currency.CurrencyFormatProvider;

import phoneformat.PhoneFormatProvider;

import com.borzodelivery.base.jsonstorage.JsonStorage;

import tracking.TrackingRepository;

import com.zenberel.delivery.client.model.initialization.InitializationProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryRepository;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiBuilder;
import ru.mibetec.base.model.session.SessionManager;
import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.client.model.experiments.ExperimentsConfig;
import ru.mibetec.client.ui.chat.ChatFeature;
import ru.mibetec.model.analytics.identifier.AnalyticsIdentifier;
import ru.mibetec.model.analytics.start_tracker.AppStartTracker;
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider;
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalytics;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.attribution.AttributionProvider2;
import ru.mibetec.model.bank_card.BankCardRepository;
import ru.mibetec.model.compose_order.ComposeOrderRepository;
import ru.mibetec.model.compose_order.default_data.ComposeOrderDefaultData;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.order.RecipientPointProvider;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;
import ru.mibetec.model.vehicle_type.VehicleTypeRepository;

import holidays.HolidayProvider;

import notifications.NotificationsHelper;

import deviceinfo.SystemInfo;

abstract public class AppFieldInjector {
    public static void setAppSettings(App instance, SystemInfo systemInfo) {
        instance.appSettings = systemInfo;
    }

    public static void setVehicleTypeRepository(App instance, VehicleTypeRepository vehicleTypeRepository) {
        instance.vehicleTypeRepository = vehicleTypeRepository;
    }

    public static void setNetworkClient(App instance, ApiBuilder networkClient) {
        instance.networkClient = networkClient;
    }

    /**
     * appConfig is handed to the WorkManager worker factory together with holidayState.
     */
    public static void setAppConfig(App instance, AppConfigProvider2 appConfig) {
        instance.appConfig = appConfig;
    }

    public static void setStartTracker(App instance, AppStartTracker startTracker) {
        instance.startTracker = startTracker;
    }

    public static void setAttribution(App instance, AttributionProvider2 attribution) {
        instance.attribution = attribution;
    }

    /**
     * authProvider is read in onCreate for user properties and the auth-update stream, and again
     * in refreshOnForeground, so it must be set before onCreate runs.
     */
    public static void setAuthProvider(App instance, AuthProviderContract authProvider) {
        instance.authProvider = authProvider;
    }

    public static void setBankCardRepository(App instance, BankCardRepository bankCardRepository) {
        instance.bankCardRepository = bankCardRepository;
    }

    public static void setChatRepository(App instance, ChatFeature chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void setTrackingRepository(App instance, TrackingRepository trackingRepository) {
        instance.trackingRepository = trackingRepository;
    }

    public static void setComposeOrderDefaults(App instance, ComposeOrderDefaultData composeOrderDefaults) {
        instance.composeOrderDefaults = composeOrderDefaults;
    }

    public static void setComposeOrderRepository(App instance, ComposeOrderRepository composeOrderRepository) {
        instance.composeOrderRepository = composeOrderRepository;
    }

    /**
     * countryRepository feeds applyLocale, which runs in onCreate, in initDependencies and on
     * every configuration change, and it also supplies the selected country for analytics; a null
     * value here makes those calls throw.
     */
    public static void setCountryRepository(App instance, CountryRepository countryRepository) {
        instance.countryRepository = countryRepository;
    }

    public static void setEventLogger(App instance, CurrencyFormatProvider eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void setDateFormatter(App instance, DateFormatter2 dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }

    /**
     * onCreate splits this provider's id at character 32, so the id must be at least 32 characters
     * long.
     */
    public static void setDeviceIdProvider(App instance, DeviceIdProvider deviceIdProvider) {
        instance.deviceIdProvider = deviceIdProvider;
    }

    public static void setAnalyticsIdentifier(App instance, AnalyticsIdentifier analyticsIdentifier) {
        instance.analyticsIdentifier = analyticsIdentifier;
    }

    public static void setMibetecAnalytics(App instance, AnalyticsProvider mibetecAnalytics) {
        instance.mibetecAnalytics = mibetecAnalytics;
    }

    public static void setExperimentsRepository(App instance, ExperimentsConfig experimentsRepository) {
        instance.experimentsRepository = experimentsRepository;
    }

    public static void setFirebaseConfigProvider(App instance, FirebaseConfigProviderContract firebaseConfigProvider) {
        instance.firebaseConfigProvider = firebaseConfigProvider;
    }

    /**
     * holidayState serves both the WorkManager worker factory and the watchdog scheduling that
     * follows the idle timeout.
     */
    public static void setHolidayState(App instance, HolidayProvider holidayState) {
        instance.holidayState = holidayState;
    }

    /**
     * initializationProvider.initialize() is the last call in onCreate.
     */
    public static void setInitializationProvider(App instance, InitializationProvider initializationProvider) {
        instance.initializationProvider = initializationProvider;
    }

    /**
     * notificationsHelper is the first injected field onCreate uses, right after super.onCreate().
     */
    public static void setNotificationsHelper(App instance, NotificationsHelper notificationsHelper) {
        instance.notificationsHelper = notificationsHelper;
    }

    /**
     * orderRepository's refresh intervals decide whether orders and the archive reload when the
     * user returns to the app.
     */
    public static void setOrderRepository(App instance, OrdersProvider orderRepository) {
        instance.orderRepository = orderRepository;
    }

    public static void setFeatureStore(App instance, PhoneFormatProvider featureStore) {
        instance.featureStore = featureStore;
    }

    /**
     * The parameter is named analytics but fills postHogAnalytics, which onCreate passes to
     * Analytics.init.
     */
    public static void setPostHogAnalytics(App instance, PostHogAnalytics analytics) {
        instance.postHogAnalytics = analytics;
    }

    /**
     * orderStatusRepository holds a RecipientPointProvider, whose refresh interval decides the
     * recipient-point reload on return to the app.
     */
    public static void setOrderStatusRepository(App instance, RecipientPointProvider orderStatusRepository) {
        instance.orderStatusRepository = orderStatusRepository;
    }

    public static void setSessionManager(App instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setJsonStorage(App instance, JsonStorage jsonStorage) {
        instance.jsonStorage = jsonStorage;
    }
}

/*
 * Sets up the application process and reacts to its activities coming and going. attachBaseContext
 * fills DebugSettings and the theme first. onCreate then uses the @Inject fields to register
 * notification channels, crash and Rx error reporting, analytics user properties built from
 * device, country and signed-in user, and a listener that requests a backup on each auth update.
 * The activity hooks this class implements for BaseActivity arm a two-second timer on mainHandler
 * when an activity stops. A start that comes after the timer has fired refreshes orders and
 * recipient points, and the timer itself reapplies the current holiday and schedules or cancels
 * its WorkManager watchdog.
 */
package com.zenberel.delivery.client;

import ru.mibetec.base.utils.ImageLoader;
import currency.CurrencyFormatProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import phoneformat.PhoneFormatProvider;

import com.borzodelivery.base.jsonstorage.JsonStorage;
import com.borzodelivery.base.ui.compose.theme.Palette;
import com.google.firebase.FirebaseApp;
import com.zenberel.delivery.client.di.AppComponentProvider;
import com.zenberel.delivery.client.model.initialization.InitializationProvider;
import com.zenberel.delivery.client.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.main.MainActivity;
import com.zenberel.delivery.client.ui.utils.ProcessPhoenix;
import com.uber.rxdogtag.RxDogTag;

import dagger.android.AndroidInjector;

import flavor.FlavorConfig;

import theme.ThemeConfig;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

import tracking.TrackingRepository;

import crashreporting.CrashReportingSetup;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryRepository;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiBuilder;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.session.SessionManager;
import ru.mibetec.base.utils.ValueHolder;
import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.client.model.experiments.ExperimentsConfig;
import ru.mibetec.client.model.shared.survey.UserType;
import ru.mibetec.client.ui.chat.ChatFeature;
import ru.mibetec.client.ui.holiday.HolidayWatchdogWorker;
import ru.mibetec.client.ui.holiday.HolidayWatchdogWorkerFactory;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.SegmentationCompletedAsBusinessEvent;
import ru.mibetec.model.analytics.events.SegmentationCompletedAsPersonEvent;
import ru.mibetec.model.analytics.identifier.AnalyticsIdentifier;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.AppTypeUserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.CountryUserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.DeliveryPurposeUserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.DeviceIdPart1UserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.DeviceIdPart2UserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.SettingsWhiteLabelUserProperty;
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties.StoreUserProperty;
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

import logging.Logger;

import notifications.NotificationChannelSetup;
import notifications.NotificationsHelper;

import config.DebugSettings;
import deviceinfo.SystemInfo;

import core.AppContext;
import schedulers.AppSchedulers;

public class App extends AppContext implements BaseActivity.Callbacks, androidx.work.Configuration.Provider {

    /**
     * Cleared by the first refreshOnForeground call, which returns without loading anything, so
     * the first activity start of the process never reloads orders.
     */
    private boolean firstLaunch = true;

    /**
     * True means the next activity start counts as a return to the app. It starts true,
     * onActivityStarted clears it, and only onIdleTimeout sets it again, two seconds after a stop
     * that no start followed.
     */
    private boolean isForeground = true;
    /**
     * Built in onCreate, which runs on the main thread, so the no-argument Handler posts to the
     * main looper; it is null before onCreate.
     */
    private Handler mainHandler;

    /**
     * Package-private so AppFieldInjector, in the same package, can assign them; onCreate reads
     * several of them, so they must be filled before it runs.
     */
    @Inject ApiBuilder networkClient;
    @Inject PhoneFormatProvider featureStore;
    @Inject AppConfigProvider2 appConfig;
    @Inject AttributionProvider2 attribution;
    @Inject AuthProviderContract authProvider;
    @Inject BankCardRepository bankCardRepository;
    @Inject ChatFeature chatRepository;
    @Inject ComposeOrderDefaultData composeOrderDefaults;
    @Inject ComposeOrderRepository composeOrderRepository;
    @Inject CountryRepository countryRepository;
    @Inject CurrencyFormatProvider eventLogger;
    @Inject DateFormatter2 dateFormatter;
    @Inject DeviceIdProvider deviceIdProvider;
    @Inject AnalyticsIdentifier analyticsIdentifier;
    @Inject AnalyticsProvider mibetecAnalytics;
    @Inject ExperimentsConfig experimentsRepository;
    @Inject FirebaseConfigProviderContract firebaseConfigProvider;
    @Inject HolidayProvider holidayState;
    @Inject JsonStorage jsonStorage;
    @Inject TrackingRepository trackingRepository;
    @Inject NotificationsHelper notificationsHelper;
    @Inject OrdersProvider orderRepository;
    @Inject PostHogAnalytics postHogAnalytics;
    @Inject RecipientPointProvider orderStatusRepository;
    @Inject SessionManager sessionManager;
    @Inject SystemInfo appSettings;
    @Inject AppStartTracker startTracker;
    @Inject VehicleTypeRepository vehicleTypeRepository;
    @Inject InitializationProvider initializationProvider;

    /**
     * Both are assigned in onCreate; getAppContext and getInstance return null if called before
     * that.
     */
    private static Context appContext;
    private static App instance;

    @Override
    @NonNull
    protected AndroidInjector applicationInjector() {
        // The application's one graph: later calls return the same one.
        return AppComponentProvider.builder().application(this).build();
    }

    /**
     * WorkManager builds its workers through HolidayWatchdogWorkerFactory, which is handed
     * appConfig and holidayState, so both fields must already be injected when WorkManager asks
     * for this configuration.
     */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(4)
                .setWorkerFactory(new HolidayWatchdogWorkerFactory(appConfig, holidayState))
                .build();
    }

    /**
     * Injection comes first because applyLocale reads countryRepository, which injection supplies.
     */
    public void initDependencies() {
        applicationInjector().inject(this);
        applyLocale();
    }

    @Override
    public void onCreate() {
        // The injected fields are used straight after this call, so injection has to be complete
        // by the time it returns.
        super.onCreate();
        NotificationChannelSetup.INSTANCE.init(notificationsHelper);
        // Forces the effective country's locale onto resources; onConfigurationChanged repeats
        // this because a system configuration change would replace it.
        applyLocale();
        FirebaseApp.initializeApp(this);
        // Built at the start, so Picasso.get() (the photo screen) answers it before any image has loaded.
        ImageLoader.with(this);
        // Rx errors that no subscriber takes go to reportUnhandledError, which drops undeliverable
        // ones and passes the rest on to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(App::reportUnhandledError);
        RxDogTag.install();
        instance = this;
        CrashReportingSetup.init(this);
        mainHandler = new Handler();
        appContext = getApplicationContext();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Hands this object to BaseActivity as its Callbacks, the route through which the activity
        // hooks and restartApp below are reached.
        BaseActivity.setAppCallbacks(this);
        String deliveryPurposeAnalyticsValue;
        // Analytics is set up with its backends first; every user property and event below is sent
        // after this call.
        Analytics.init(this, attribution, mibetecAnalytics, trackingRepository, postHogAnalytics, jsonStorage);
        Analytics.setUserProperty(new StoreUserProperty(resolveInstallerName()));
        Analytics.setUserProperty(new AppTypeUserProperty(DebugSettings.INSTANCE.isGlobal() ? "global" : "legacy"));
        String deviceId = deviceIdProvider.getDeviceId();
        // Splits the device id at character 32. A 36-character id gives a 32-character first part
        // and a 4-character second part, while an id shorter than 32 characters makes substring
        // throw and stops onCreate.
        Analytics.setUserProperty(new DeviceIdPart1UserProperty(deviceId.substring(0, 32)));
        Analytics.setUserProperty(new DeviceIdPart2UserProperty(deviceId.substring(32)));
        var country = countryRepository.getSelectedCountry();
        if (country != null) {
            Analytics.setUserProperty(new CountryUserProperty(country));
        }
        // The white-label flag is true when the signed-in user has any white-label value. Delivery
        // purpose is set only when the user type has an analytics value, and the segmentation
        // event is sent only for PERSON or BUSINESS.
        if (authProvider.getCurrentUser() != null) {
            Analytics.setUserProperty(new SettingsWhiteLabelUserProperty(authProvider.getCurrentUser().getWhiteLabel() != null));
            UserType type = authProvider.getCurrentUser().getUserType();
            if (type != null && type.getAnalyticsValue() != null) {
                deliveryPurposeAnalyticsValue = type.getAnalyticsValue();
                Analytics.setUserProperty(new DeliveryPurposeUserProperty(deliveryPurposeAnalyticsValue));
                if (type == UserType.PERSON) {
                    Analytics.track(SegmentationCompletedAsPersonEvent.INSTANCE);
                } else if (type == UserType.BUSINESS) {
                    Analytics.track(SegmentationCompletedAsBusinessEvent.INSTANCE);
                }
            }
        }
        AppNotificationChannel.deleteOldChannels();
        AppNotificationChannel.createDefaultChannels();
        startTracker.registerLifecycleCallbacks();
        chatRepository.onApplicationCreated();
        // Each auth update is taken on the background scheduler and requests a backup; the first
        // error is logged and ends the subscription, since RxJava stops a stream after onError.
        authProvider.observeAuthUpdates().observeOn(AppSchedulers.background()).subscribe(this::onBackupReady, App::logAuthUpdateError);
        // The start-up loads run once per process; MainActivity routes again when they are in.
        initializationProvider.initialize();
    }

    public static App getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Runs before onCreate, so these DebugSettings values and the palette are in place before
     * onCreate reads DebugSettings.isGlobal and sets up the rest.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DebugSettings.INSTANCE.setDebugSettingsEntryEnabled(false);
        DebugSettings.INSTANCE.setSoftUpdatePopupEnabled(false);
        DebugSettings.INSTANCE.setForceUpdateEnabled(false);
        DebugSettings.INSTANCE.setFallbackBuildVersion(2318);
        DebugSettings.INSTANCE.setFallbackVersion("1.112.0");
        DebugSettings.INSTANCE.setCountry("india");
        DebugSettings.INSTANCE.setCountryCode("IN");
        DebugSettings.INSTANCE.setAnalyticsCredentials("robot");
        DebugSettings.INSTANCE.setAnalyticsEndpointNonRu("");
        DebugSettings.INSTANCE.setDefaultHostNonRu("client-in.example");
        DebugSettings.INSTANCE.setDefaultHostRu("client.example");
        DebugSettings.INSTANCE.setNonRuMapsEnabled(true);
        DebugSettings.INSTANCE.setFlavorConfig(FlavorConfig.INSTANCE);
        DebugSettings.INSTANCE.setApiPublicKeyV1("YOUR_API_PUBLIC_KEY");
        DebugSettings.INSTANCE.setApiPublicKeyV2("YOUR_API_KEY");
        DebugSettings.INSTANCE.setMapboxApiVersion("2.132");
        DebugSettings.INSTANCE.setMapboxSdkVersion("1.0");
        ThemeConfig.INSTANCE.setPalette(Palette.Companion.fromName("PINK"));
    }

    /**
     * Example: a CompositeException holding an IOException and an ApiException whose method is
     * getOrders is rethrown as a RuntimeException reading "Unhandled API exception while handling
     * getOrders", with the original as its cause. When several ApiExceptions are present, the last
     * one's method name wins.
     */
    private static void reportUnhandledError(Throwable e) {
        String method = null;
        // Undeliverable errors, which RxJava raises after a stream has already ended or been
        // disposed, are dropped without reaching the crash handler.
        if (e instanceof UndeliverableException) {
            return;
        } else if (e instanceof CompositeException) {
            var exceptions = ((CompositeException) e).getExceptions();
            for (var ex : exceptions) {
                if (ex instanceof ApiException) {
                    method = ((ApiException) ex).getMethodName();
                }
            }
        }

        if (e instanceof ApiException) {
            method = ((ApiException) e).getMethodName();
        }

        if (method != null) {
            e = new RuntimeException(
                    "Unhandled API exception while handling " + method,
                    e);
        }

        // Passes the error to the current thread's uncaught-exception handler, the path an
        // uncaught throw would take; when no handler is set on the thread, Java returns its thread
        // group.
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();
    }

    /**
     * Starts from an empty Configuration carrying only the locale and passes it to
     * updateConfiguration. API 24 and up use setLocale, while older releases assign the locale
     * field directly.
     */
    private void applyLocale() {
        var resources = getResources();
        var configuration = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(countryRepository.getEffectiveCountry().getSystemLocale());
        } else {
            configuration.locale = countryRepository.getEffectiveCountry().getSystemLocale();
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Ignores the emitted value: any auth update is reason enough to ask CustomBackupAgent for a
     * backup.
     */
    private void onBackupReady(ValueHolder valueHolder) {
        CustomBackupAgent.Companion.requestBackup(this);
    }

    /**
     * The message goes to Logger as a method reference rather than as a string.
     */
    private static void logAuthUpdateError(Throwable throwable) {
        Logger.error(throwable, null, App::authErrorMessage);
    }

    private static String authErrorMessage() {
        return "Failed to handle auth update";
    }

    /**
     * Orders and archive refresh failures log through separate helpers that return the same text.
     */
    private static void logOrdersError(Throwable error) {
        Logger.error(error, null, App::ordersErrorMessage);
    }

    private static void logOrderUpdateError(Throwable throwable) {
        Logger.error(throwable, null, App::ordersUpdateErrorMessage);
    }

    private static void logRecipientPointsError(Throwable throwable) {
        Logger.error(throwable, null, App::recipientPointsErrorMessage);
    }

    private static String ordersErrorMessage() {
        return "Failed to update orders";
    }

    private static String ordersUpdateErrorMessage() {
        return "Failed to update orders";
    }

    private static String recipientPointsErrorMessage() {
        return "Failed to update recipient points";
    }

    private static void onOrdersLoaded(OrdersProvider.OrdersResult result) {}

    private static void onRecipientPointsUpdated(RecipientPointProvider.RecipientPointsResult result) {}

    private static void onOrdersUpdated(OrdersProvider.OrdersResult result) {}

    /**
     * Re-arms the timer only while isForeground is false. Removing it first keeps a single pending
     * run, so repeated stops restart the two-second countdown instead of stacking.
     */
    @Override
    public void onActivityStopped() {
        if (!isForeground) {
            mainHandler.removeCallbacks(returnToAppRunnable);
            mainHandler.postDelayed(returnToAppRunnable, 2000);
        }
    }

    /**
     * Any start cancels a pending timer, so moving between activities within two seconds of a stop
     * does not count as leaving. Example: a stop at 0 s and a start at 1.5 s gives no refresh,
     * while a stop at 0 s and a start at 3 s lets the timer fire at 2 s, so that start refreshes.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        mainHandler.removeCallbacks(returnToAppRunnable);

        if (isForeground) {
            isForeground = false;
            refreshOnForeground();
        }
    }

    /**
     * Restarts the process through ProcessPhoenix, which opens MainActivity's intent in the new
     * process.
     */
    @Override
    public void restartApp() {
        Intent intent = MainActivity.createIntent(this);
        ProcessPhoenix.restart(this, intent);
    }

    /**
     * Orders and archive reload together if either interval is over 15 seconds, and recipient
     * points reload on their own interval; a null interval means no reload. Example: orders at 10
     * s, archive at 30 s and points null reload both order lists but not the points. Nothing loads
     * for an unauthorized user.
     */
    private void refreshOnForeground() {
        if (firstLaunch) {
            firstLaunch = false;
            return;
        }

        if (authProvider.isAuthorized()) {
            boolean needToUpdateOrders = false;
            Integer ordersRefreshSeconds = orderRepository.getOrdersRefreshSeconds();
            if (ordersRefreshSeconds != null && ordersRefreshSeconds > 15) needToUpdateOrders = true;
            Integer archiveRefreshSeconds = orderRepository.getArchiveRefreshSeconds();
            if (archiveRefreshSeconds != null && archiveRefreshSeconds > 15) needToUpdateOrders = true;
            boolean needToUpdateRecipientPoints = orderStatusRepository.getRefreshSeconds() != null
                    && orderStatusRepository.getRefreshSeconds() > 15;

            if (needToUpdateOrders) {
                orderRepository.refreshOrders(true).subscribe(App::onOrdersUpdated, App::logOrdersError);
                orderRepository.refreshArchive(null, true).subscribe(App::onOrdersLoaded, App::logOrderUpdateError);
            }

            if (needToUpdateRecipientPoints) {
                orderStatusRepository.refresh(true).subscribe(App::onRecipientPointsUpdated, App::logRecipientPointsError);
            }
        }
    }

    /**
     * Kept as a field so that removeCallbacks and postDelayed see the same Runnable object; a new
     * method reference on each call would never be removed.
     */
    private final Runnable returnToAppRunnable = this::onIdleTimeout;

    private void onIdleTimeout() {
        isForeground = true;
        scheduleHolidayWatchdog();
    }

    /**
     * Schedules the watchdog only when the current holiday has between 1 and 71 whole hours left,
     * with a timeout eight hours later than that. For example, 10 hours left gives an 18-hour
     * timeout, while 30 minutes, 72 hours or no remaining time cancel any scheduled work.
     */
    private void scheduleHolidayWatchdog() {
        holidayState.applyHoliday(holidayState.currentHoliday());
        var delay = holidayState.getRemainingTime();
        if (delay != null && delay.getStandardHours() > 0 && delay.getStandardHours() < 24*3) {
            var timeout = delay.toStandardHours().plus(8);
            HolidayWatchdogWorker.WatchdogScheduler.scheduleWork(this, timeout);
        } else {
            HolidayWatchdogWorker.WatchdogScheduler.cancelWork(this);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * On API 30 and up, prefers the originating package, then the initiating one, then the
     * installing one; a NameNotFoundException leaves the name empty. Null or empty becomes
     * "Unknown" before the switch, which would throw on null. Two store package names map to
     * display names, and any other name is returned as is.
     */
    private String resolveInstallerName() {
        var name = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                var installSourceInfo = getPackageManager().getInstallSourceInfo(getPackageName());
                name = installSourceInfo.getOriginatingPackageName();
                if (name == null) name = installSourceInfo.getInitiatingPackageName();
                if (name == null) name = installSourceInfo.getInstallingPackageName();
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        } else {
            name = getPackageManager().getInstallerPackageName(getPackageName());
        }
        if (TextUtils.isEmpty(name)) name = "Unknown";

        switch (name) {
            case "com.huawei.appmarket": return "Huawei AppGallery";
            case "com.android.vending": return "Google Play";
            default: return name;
        }
    }

}

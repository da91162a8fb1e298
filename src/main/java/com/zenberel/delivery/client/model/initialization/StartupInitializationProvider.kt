/*
 * Runs the app's startup work once and hands back a Completable that callers can wait on.
 * initialize registers auth listeners that clear user-bound caches and refresh translations, and
 * starts loads whose results are not waited on. It then chains session clearing, analytics id
 * setup and a parallel batch of required loads. That batch's outcome is passed into a shared
 * CompletableSubject, so repeat calls get the same result without redoing the work. Chat is
 * prepared once the required batch ends, whether it succeeds or fails.
 */
package com.zenberel.delivery.client.model.initialization

import com.zenberel.delivery.client.model.auto_update.auto_update_provder.AutoUpdateProvider
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import permissions.LocationPermissionProvider
import logging.Logger
import permissions.PermissionProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.session.SessionProvider
import ru.mibetec.base.translations.TranslationsProvider
import ru.mibetec.base.utils.ErrorReporter
import ru.mibetec.base.utils.requireDisposable
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.experiments.ExperimentsConfig
import ru.mibetec.client.ui.chat.ChatFeature
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.identifier.AnalyticsIdentifier
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties
import ru.mibetec.model.analytics.start_tracker.AppStartTracker
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.attribution.AttributionProvider2
import ru.mibetec.model.attribution.local.LocalAttribution
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.migration_popup.MigrationPopupProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.region.Region2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.vehicle_type.VehicleTypesProvider
import ru.mibetec.push_token.PushTokenProviderContract
import schedulers.AppSchedulers
import userdata.UserDatabase

class StartupInitializationProvider(
    private val permissionProvider: PermissionProvider,
    private val locationPermissionProvider: LocationPermissionProvider,
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2,
    private val regionsProvider: Region2,
    val translationsProvider: TranslationsProvider,
    private val chat: ChatFeature,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val attributionProvider: AttributionProvider2,
    private val autoUpdateProvider: AutoUpdateProvider,
    private val vehicleTypesProvider: VehicleTypesProvider,
    private val bankCardProvider: BankCardProvider,
    private val pushTokenProvider: PushTokenProviderContract,
    private val experimentsProvider: ExperimentsConfig,
    private val country: Country,
    private val sessionProvider: SessionProvider,
    val userDatabase: UserDatabase,
    private val appStartTracker: AppStartTracker,
    val orderProvider: OrdersProvider,
    val recipientPointProvider: RecipientPointProvider,
    private val identifierProviderContract: AnalyticsIdentifier,
    val composeOrderInfoProvider: ComposeOrderInfoProvider,
    private val migrationPopupProvider: MigrationPopupProvider
) : InitializationProvider {

    /**
     * Set before any work starts, so a second call made while loading is still running gets the
     * pending subject and does not restart startup.
     */
    override var isInitialized: Boolean = false

    /**
     * Completes only when the required batch completes, and fails with that batch's error. It
     * replays its terminal event to late subscribers.
     */
    private val initSubject = CompletableSubject.create()

    private fun prepareChat() {
        chat.ensureInitialized()
        chat.setMessageVisibility(false)
    }

    private fun trackAttribution(attribution: LocalAttribution) {
        // Nothing is recorded without an original referrer. When one exists, the referrer fills
        // both campaign properties and the deep link fills both source properties.
        attribution.originalReferrer?.let { campaign ->
            Analytics.setUserProperty(AnalyticsUserProperties.UtmCampaignUserProperty(campaign))
            Analytics.setUserProperty(AnalyticsUserProperties.FirstVisitUtmCampaignUserProperty(campaign))
            Analytics.setUserProperty(AnalyticsUserProperties.UtmSourceUserProperty(attribution.deepLink))
            Analytics.setUserProperty(AnalyticsUserProperties.FirstVisitUtmSourceUserProperty(attribution.deepLink))
        }
    }

    private fun updateRemoteConfig(): Completable =
        firebaseConfigProvider.update()
            .subscribeOn(AppSchedulers.background())
            .doFinally {
                // Runs in doFinally, so analytics gets whatever entries are current even when the
                // update fails.
                Analytics.setRemoteConfigEntries(firebaseConfigProvider.getActualRawEntries())
            }

    private fun updateInstallSource(): Completable {
        // Updates are tracked as soon as this method is called while the chain is being built, not
        // when the returned Completable is subscribed.
        attributionProvider.getCurrentAttribution()?.let { trackAttribution(it) }
        attributionProvider.getAttributionUpdates()
            .observeOn(AppSchedulers.background())
            .subscribe { trackAttribution(it) }
            .requireDisposable()

        // The attribution request waits 5 seconds and then happens only for a logged-in user;
        // otherwise the Completable just completes.
        return Completable.timer(5, TimeUnit.SECONDS)
            .andThen(
                Completable.fromAction {
                    if (authProvider.isLoggedIn()) {
                        attributionProvider.onAttributionRequested()
                    }
                }
            )
    }

    /**
     * Makes the check and set of isInitialized atomic, so concurrent callers cannot both start the
     * work.
     */
    @Synchronized
    override fun initialize(): Completable {
        if (isInitialized) {
            return initSubject
        }
        isInitialized = true

        // Runs on every auth-state emission. Caches are cleared only when the state holds no user,
        // but translations are refreshed every time.
        authProvider
            .observeAuthState()
            .subscribe {
                // No user: drop user-bound cached data
                if (it.value == null) {
                    orderProvider.clear()
                    recipientPointProvider.clear()
                    composeOrderInfoProvider.clear()
                    userDatabase.clear()
                }

                translationsProvider
                    .translationsResource
                    .update()
                    .subscribe(
                        {
                            Logger.info { "Translations updated" }
                        },
                        {
                            Logger.error(it) { "Failed to update translations" }
                        }
                    )
            }

        authProvider
            .fetchCurrentUser()
            .subscribe(
                {
                    // A result that is not Success yields a null id for the property.
                    Analytics.setUserProperty(AnalyticsUserProperties.IdUserProperty((it as? AuthProviderContract.UserResult.Success)?.user?.id))
                },
                {
                    Logger.error(it) { "User updated error" }
                }
            )

        // Deferred so the user id is read at subscription time, after clearSession and the
        // analytics id step in the main chain, not while initialize is building it.
        val userExperiments = Completable.defer {
            val userId = authProvider.getCurrentUser()?.id
            experimentsProvider.update(userId).doOnComplete {
                Analytics.setUserProperty(
                    AnalyticsUserProperties.InsurancePresetsExpUserProperty(experimentsProvider.insurancePresetsVariant)
                )
            }
        }

        // All ten sources run at once. Delaying errors lets every load finish before a failure is
        // reported, so one broken endpoint does not cancel the rest.
        val requiredAsync = Completable.mergeArrayDelayError(
            appConfigProvider.getServerConfigNetworkResource().update().ignoreElement(),
            appConfigProvider.getClientConfigNetworkResource().update().ignoreElement(),
            translationsProvider.translationsResource.update().ignoreElement(),
            autoUpdateProvider.checkForUpdate(),
            regionsProvider.regionsResource.update().ignoreElement(),
            vehicleTypesProvider.vehicleTypesResource.update().ignoreElement(),
            bankCardProvider.fetchCards().ignoreElement(),
            updateRemoteConfig(),
            userExperiments,
            migrationPopupProvider.loadMigrationPopup()
        )
            .subscribeOn(AppSchedulers.background())
            .doFinally {
                // In doFinally so chat is set up whether the required loads succeed or fail.
                prepareChat()
            }
            .doOnComplete {
                initSubject.onComplete()
            }
            .doOnError {
                // This is the only route by which a startup failure reaches callers, because the
                // outer chain swallows it afterwards.
                initSubject.onError(it)
            }

        // Errors here are dropped, so these loads never affect initSubject.
        val optionalAsync = Completable.mergeArrayDelayError(
            composeOrderInfoProvider.fetchComposeOrderInfo().ignoreElement(),
            updateInstallSource()
        ).onErrorComplete()

        // Failures are reported and then dropped, so the required batch still runs.
        val setAnalyticsIdCompletable = identifierProviderContract
            .setAnalyticsId()
            .doOnError {
                ErrorReporter.recordError(it)
            }
            .onErrorComplete()

        // Subscribed on its own, so it runs alongside the main chain instead of waiting for it.
        optionalAsync.subscribe()

        // The order is: clear the session (its errors ignored), set the analytics id, then run the
        // required batch. The final onErrorComplete comes after logging, because the error has
        // already reached initSubject.
        authProvider.clearSession()
            .onErrorComplete()
            .andThen(setAnalyticsIdCompletable)
            .andThen(requiredAsync)
            .doOnError {
                Logger.error(it) { "Failed to initialize" }
            }
            .onErrorComplete()
            .subscribe()

        // Callers that subscribe after completion still get the terminal event, because the
        // subject replays it.
        return initSubject
    }
}

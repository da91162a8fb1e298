/*
 * Serves feature switches from a map of string entries that starts out as the in-code defaults.
 * update blocks until Firebase fetches and activates, then swaps in a new map holding every key
 * with its string value. The getters only read that map, so before the first update they answer
 * the defaults. The same defaults are handed to Firebase at construction, so a key the server
 * leaves out still reads its default after an update.
 */
package ru.mibetec.model.remoteconfig

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable

/**
 * Remote config: the app's defaults until [update] fetches and activates what Firebase Remote Config
 * serves (a stand-in in this build).
 */
class FirebaseConfigProvider : FirebaseConfigProviderContract {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    private val defaults: Map<String, String> = mapOf(
        ASAP_ETA_AVAILABILITY to "all",
        ACTUAL_PRICE_AS_DISCOUNTED_PRICE to "false",
        SURGED_PRICE_INDICATOR to "true",
        API_BASED_GEOCODER to "false",
        NEW_WEIGHT_SELECTOR to "true",
        WARN_ON_ZERO_INSURANCE to "true",
        AVAILABLE_SERVICES_PAGE to "false",
        SURVEY to "true",
        RESTRICT_SCHEDULED_TIME_INTERVAL to "false",
        PRODUCT_SELECT_SCREEN to "false",
    )

    /**
     * Volatile because update writes it on whatever thread subscribes, while getters read it on
     * other threads. The map is replaced whole and never changed in place.
     */
    @Volatile
    private var entries: Map<String, String> = defaults

    init {
        remoteConfig.setDefaultsAsync(defaults)
    }

    /** Blocks its thread while fetching: subscribe to it off the main thread. */
    override fun update(): Completable = Completable.fromAction {
        // If the task fails, Tasks.await throws, so the Completable errors and entries keeps its
        // previous map.
        Tasks.await(remoteConfig.fetchAndActivate())
        // The empty prefix matches every key, defaults included.
        entries = remoteConfig.getKeysByPrefix("").associateWith { remoteConfig.getString(it) }
    }

    override fun getActualRawEntries(): Map<String, String> = entries

    /**
     * True only for "true" in any letter case; a missing key or a value such as "1" gives false.
     */
    private fun flag(key: String) = entries[key].toBoolean()

    /**
     * A missing key gives "".
     */
    override fun getAsapEtaAvailability(): String = entries[ASAP_ETA_AVAILABILITY].orEmpty()
    override fun isActualPriceAsDiscountedPriceEnabled() = flag(ACTUAL_PRICE_AS_DISCOUNTED_PRICE)
    override fun isSurgedPriceIndicatorEnabled() = flag(SURGED_PRICE_INDICATOR)
    override fun getShouldUseApiBasedGeocoder() = flag(API_BASED_GEOCODER)
    override fun getShouldUseNewWeightSelector() = flag(NEW_WEIGHT_SELECTOR)
    override fun getShouldWarnOnZeroInsurance() = flag(WARN_ON_ZERO_INSURANCE)
    override fun isAvailableServicesPageEnabled() = flag(AVAILABLE_SERVICES_PAGE)
    override fun isSurveyEnabled() = flag(SURVEY)
    override fun getShouldRestrictScheduledTimeInterval() = flag(RESTRICT_SCHEDULED_TIME_INTERVAL)
    override fun getShouldShowProductSelectScreen() = flag(PRODUCT_SELECT_SCREEN)

    private companion object {
        const val ASAP_ETA_AVAILABILITY = "asap_eta_availability"
        const val ACTUAL_PRICE_AS_DISCOUNTED_PRICE = "actual_price_as_discounted_price_enabled"
        const val SURGED_PRICE_INDICATOR = "surged_price_indicator_enabled"
        const val API_BASED_GEOCODER = "use_api_based_geocoder"
        const val NEW_WEIGHT_SELECTOR = "use_new_weight_selector"
        const val WARN_ON_ZERO_INSURANCE = "warn_on_zero_insurance"
        const val AVAILABLE_SERVICES_PAGE = "available_services_page_enabled"
        const val SURVEY = "survey_enabled"
        const val RESTRICT_SCHEDULED_TIME_INTERVAL = "restrict_scheduled_time_interval"
        const val PRODUCT_SELECT_SCREEN = "show_product_select_screen"
    }
}

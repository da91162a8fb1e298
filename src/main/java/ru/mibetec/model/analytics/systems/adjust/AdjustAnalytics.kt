/*
 * Forwards analytics events, user properties and opened URLs to the Adjust SDK, and passes Adjust
 * attribution updates on to AttributionProvider2. Construction configures and starts the SDK: it
 * sets the environment and log level from the sandbox flag, the app token and secret from
 * DebugSettings, a URL strategy for India, an attribution listener and activity lifecycle
 * callbacks. logEvent sends only events whose name maps to a token. The token comes from one
 * shared table for the global flavor and otherwise from the table for the user's country, and
 * names or countries without an entry are dropped without any log.
 */
package ru.mibetec.model.analytics.systems.adjust

import android.app.Application
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import logging.Logger
import analytics.AnalyticsSystem
import org.joda.time.DateTime
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.MonetaryEvent
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.attribution.AttributionProvider2
import ru.mibetec.model.attribution.local.AttributionSource
import ru.mibetec.model.attribution.local.LocalAttribution
import config.DebugSettings

/**
 * Adjust wants just the user country to have a correct token for event.
 * The global build uses its own set of tokens for all the countries.
 * So here we handle both cases.
 *
 * @property application Application instance
 */
internal class AdjustAnalytics(
    private val application: Application,
    attributionProvider: AttributionProvider2,
) : AnalyticsSystem() {

    /**
     * This is handed to the application at the very end of init, after the SDK has been started.
     */
    private val lifecycleCallbacks = AdjustLifecycleCallbacks()

    /**
     * Runs the block against a fresh HashMap so the country tables read as a list of putTokens
     * calls, and returns the result typed as a read-only Map.
     */
    private fun buildCountryTokens(block: HashMap<Country, Map<String, String>>.() -> Unit): Map<Country, Map<String, String>> {
        val map = HashMap<Country, Map<String, String>>()
        block(map)
        return map
    }

    /**
     * A country given twice keeps only the later tokens, as HashMap.put replaces the existing
     * value.
     */
    private fun HashMap<Country, Map<String, String>>.putTokens(
        country: Country,
        tokens: Map<String, String>,
    ) {
        put(country, tokens)
    }

    // 1 - First order created.
    // 2 - First Order created (precise).
    // 3 - All succesful orders
    // 4 - Registration
    private val countryEventTokens = buildCountryTokens {
        // Keys must equal Event.name exactly; each listed country defines the same four event
        // names.
        putTokens(Country.IN, mapOf(
            "first_order_created" to "onft4i",
            "first_order_created_precise" to "gr80q5",
            "order_created" to "pnu1v1",
            "registration" to "uldj6c"
        ))

        putTokens(Country.TR, mapOf(
            "first_order_created" to "slptik",
            "first_order_created_precise" to "ei4gv8",
            "order_created" to "py0g5a",
            "registration" to "hvbuo6"
        ))

        putTokens(Country.BR, mapOf(
            "first_order_created" to "y6d4li",
            "first_order_created_precise" to "lartxz",
            "order_created" to "u3los9",
            "registration" to "f8s367"
        ))

        putTokens(Country.ID, mapOf(
            "first_order_created" to "lr08gt",
            "first_order_created_precise" to "pvf8je",
            "order_created" to "s67iq4",
            "registration" to "u3vt1l"
        ))

        putTokens(Country.MX, mapOf(
            "first_order_created" to "6e7w5i",
            "first_order_created_precise" to "n7rjwm",
            "order_created" to "js5u5h",
            "registration" to "u18ffo"
        ))
    }

    /**
     * This table is used instead of the per-country one whenever the flavor is global, whatever
     * the user's country.
     */
    private val eventTokens = mapOf(
        "first_order_created" to "nvgvbo",
        "first_order_created_precise" to "3lznjl",
        "order_created" to "u3c410",
        "registration" to "4lwb4x"
    )

    private fun findEventToken(event: Event): String? {

        // Example: an event named order_created on a non-global flavor with country IN resolves to
        // the IN entry, while a country absent from the table gives null and the event is skipped.
        return if (DebugSettings.flavor() == "global") {
            eventTokens[event.name]
        } else {
            // The country is read on every call, so a country change affects the token choice for
            // later events.
            val country = CountryProvider.instance().country()
            countryEventTokens[country]?.get(event.name)
        }
    }

    override val type: AnalyticsSystemType = AnalyticsSystemType.ADJUST

    init {
        val env: String
        val logLevel: LogLevel
        val isSandbox = DebugSettings.isSandbox()

        if (isSandbox) {
            env = AdjustConfig.ENVIRONMENT_SANDBOX
            logLevel = LogLevel.VERBOSE
        } else {
            env = AdjustConfig.ENVIRONMENT_PRODUCTION

            logLevel = LogLevel.SUPRESS
        }
        val config = AdjustConfig(application, DebugSettings.adjustAppToken(), env)

        // The secret setting is text such as "(1, 2, 3, 4, 5)": the parentheses are removed, the
        // rest is split on comma-space and each part is parsed to Long. A non-numeric part throws
        // NumberFormatException, and fewer than five parts throw at the indexing below.
        val token = DebugSettings.adjustAppSecret()
            .replace("(", "")
            .replace(")", "")
            .split(", ")
            .map { it.toLong() }

        config.setAppSecret(token[0], token[1], token[2], token[3], token[4])
        config.setLogLevel(logLevel)

        // URL strategy for local Indian analytics server.
        val url = if (CountryProvider.instance().country() == Country.IN) {
            "url_strategy_india"
        } else null

        // For other countries the URL strategy is left unset.
        url?.let {
            config.setUrlStrategy(url)
        }

        config.setOnAttributionChangedListener { attribution ->
            onAttributionChanged(attributionProvider, attribution)
        }

        config.setPreinstallTrackingEnabled(true)

        AdjustOaid.readOaid(application)

        // The SDK is started with the finished config before the lifecycle callbacks are
        // registered, so activity events reach an initialised SDK.
        Adjust.onCreate(config)
        // The advertising ID arrives later through the callback and is only logged.
        Adjust.getGoogleAdId(application) { logGoogleAdId(it) }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onOpenUrl(url: Uri) {
        super.onOpenUrl(url)

        Adjust.appWillOpenUrl(url, application)
    }

    override fun setUserProperty(property: UserProperty) {
        // A null value removes the session callback parameter, so Adjust stops attaching the
        // property to later callbacks.
        if (property.value == null) {
            Adjust.removeSessionCallbackParameter(property.name)
        } else {
            Adjust.addSessionCallbackParameter(property.name, property.value)
        }
    }

    override fun logEvent(event: Event) {
        // An event without a token is not sent to Adjust at all, and its params are ignored.
        val token = findEventToken(event) ?: return

        val adjustEvent = AdjustEvent(token)

        // Each param is added as a string callback parameter under its own key.
        event.params().entries.forEach {
            adjustEvent.addCallbackParameter(it.key, it.value.toString())
        }

        // The revenue amount is converted to a Double and sent with its currency code.
        if (event is MonetaryEvent) {
            adjustEvent.setRevenue(
                event.monetaryValue.amount.toDouble(), event.monetaryValue.currencyCode
            )
        }

        Adjust.trackEvent(adjustEvent)
    }

    companion object {
        private fun logGoogleAdId(googleAdId: String) {
            Logger.log("AD") { "Google Ad Id: $googleAdId" }
        }

        /**
         * Maps the attribution to a LocalAttribution. A missing network becomes "organic", the
         * campaign becomes the original referrer, and createdAt is the time of receipt rather than
         * a time reported by Adjust.
         */
        private fun onAttributionChanged(
            attributionProvider: AttributionProvider2,
            attribution: AdjustAttribution
        ) {
            Logger.log("Attribution") { "Adjust attribution received: ${attribution.trackerName}" }
            val res = LocalAttribution(
                networkSource = AttributionSource.ADJUST,
                deepLink = attribution.network ?: "organic",
                originalReferrer = attribution.campaign,
                createdAt = DateTime.now(),
            )
            attributionProvider.saveAttribution(res)
        }
    }
}

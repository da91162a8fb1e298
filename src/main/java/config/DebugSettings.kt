/*
 * Process-wide mutable settings that start-up code fills in and the rest of the app reads through
 * small helpers, most returning a field or a simple combination. Several switches share one
 * source: debug alone drives isDebug, isSandbox and isCrashReportingDisabled.
 */
package config

import flavor.FlavorConfig

/**
 * Build settings the app sets at start, and the switches derived from them. A regional build's
 * flavor is its country, the global build's "global".
 */
object DebugSettings {
    var debugSettingsEntryEnabled = false
    var softUpdatePopupEnabled = false
    var forceUpdateEnabled = false
    var fallbackBuildVersion = 0
    var fallbackVersion = ""
    var country = ""
    var countryCode = ""
    var analyticsCredentials = ""
    var analyticsEndpointNonRu = ""
    var defaultHostNonRu = ""
    var defaultHostRu = ""
    var nonRuMapsEnabled = false
    /**
     * Its isRegionalBuild decides regional against global, and so what flavor() returns.
     */
    var flavorConfig: FlavorConfig = FlavorConfig
    var apiPublicKeyV1 = ""
    var apiPublicKeyV2 = ""
    var mapboxApiVersion = ""
    var mapboxSdkVersion = ""

    /**
     * Adjust credentials of the build; the secret is "(id, info1, info2, info3, info4)".
     */
    var adjustAppToken = ""
    var adjustAppSecret = "(0, 0, 0, 0, 0)"

    /**
     * Set for debug builds.
     */
    var debug = false

    /**
     * Where the user is when an update popup shows, for its analytics.
     */
    var screenName = ""
    var actionName = ""

    fun flavor(): String = if (isGlobal()) "global" else country

    fun isGlobal(): Boolean = !isRegionalBuild()

    fun isRegionalBuild(): Boolean = flavorConfig.isRegionalBuild

    fun isDebug(): Boolean = debug

    fun isSandbox(): Boolean = debug

    fun isDebugEnabled(): Boolean = debugSettingsEntryEnabled

    val isCrashReportingDisabled: Boolean
        get() = debug

    /**
     * True only when both the soft popup and the forced update are switched off; either one
     * enabled keeps checking on.
     */
    fun isUpdateCheckDisabled(): Boolean = !softUpdatePopupEnabled && !forceUpdateEnabled

    fun adjustAppToken(): String = adjustAppToken

    fun adjustAppSecret(): String = adjustAppSecret
}

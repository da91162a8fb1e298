/*
 * Gives PostHog analytics its device details, app config and country provider, so it does not
 * build them itself.
 */
package ru.mibetec.model.analytics.systems.posthog

import deviceinfo.SystemInfo
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * What PostHog analytics reads about the app and the user's country.
 */
interface PostHogEnvironment {
    val system: SystemInfo
    val appConfig: AppConfigProvider2
    val countryProvider: CountryProvider
}

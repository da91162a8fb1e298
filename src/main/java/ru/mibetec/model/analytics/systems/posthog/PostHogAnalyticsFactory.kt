/*
 * Builds a PostHogAnalytics for a context by packing the system info, app config provider and
 * country provider into one PostHogDependencies object, which implements PostHogEnvironment.
 */
package ru.mibetec.model.analytics.systems.posthog

import android.content.Context
import deviceinfo.SystemInfo
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.model.appconfig.AppConfigProvider2

class PostHogAnalyticsFactory {

    fun create(
        appConfigProvider: AppConfigProvider2,
        countryProvider: CountryProvider,
        systemInfo: SystemInfo,
        context: Context
    ): PostHogAnalytics {
        val dependencies = PostHogDependencies(
            system = systemInfo,
            appConfig = appConfigProvider,
            countryProvider = countryProvider,
        )

        return PostHogAnalytics(context, dependencies)
    }

    /**
     * A plain holder whose properties only return the constructor arguments, so that it meets the
     * PostHogEnvironment contract.
     */
    class PostHogDependencies(
        override val system: SystemInfo,
        override val appConfig: AppConfigProvider2,
        override val countryProvider: CountryProvider
    ) : PostHogEnvironment
}

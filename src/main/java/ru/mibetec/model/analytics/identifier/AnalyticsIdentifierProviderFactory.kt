/*
 * Wires the provider's dependencies. The ApiBuilder creates the AnalyticsIdentifierApi for the
 * MAIN API type with authentication turned on, and the factory returns it with the context and
 * PostHog inside an AnalyticsIdentifierProvider, exposed only as AnalyticsIdentifier.
 */
package ru.mibetec.model.analytics.identifier

import android.content.Context
import com.google.gson.Gson
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalytics

class AnalyticsIdentifierProviderFactory {

    fun createAnalyticsIdentifierProvider(
            apiBuilder: ApiBuilder,
            context: Context,
            postHogAnalytics: PostHogAnalytics
    ): AnalyticsIdentifier {
        // Every call to this method builds a new Gson, a new api instance and a new provider.
        val api = apiBuilder.build(
                apiClass = AnalyticsIdentifierApi::class.java,
                apiType = ApiType.MAIN,
                gson = Gson(),
                needAuthentication = true,
                tag = "AnalyticsIdentifierApi"
        )

        return AnalyticsIdentifierProvider(context, api, postHogAnalytics)
    }
}

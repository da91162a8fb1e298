/*
 * Gathers advertising identifiers from Adjust, Google Play services, Huawei HMS and PostHog, and
 * posts them to the backend as one SetAnalyticsIdRequest. Nothing runs until the Completable
 * returned by setAnalyticsId is subscribed. At that point the request is built on
 * AppSchedulers.io() and handed to AnalyticsIdentifierApi. Every lookup goes through
 * safeAdvertisingId, so a failing source leaves its own field empty instead of stopping the
 * upload.
 */
package ru.mibetec.model.analytics.identifier

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import logging.Logger
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.analytics.identifier.request.SetAnalyticsIdRequest
import ru.mibetec.model.analytics.systems.posthog.PostHogAnalytics
import schedulers.AppSchedulers
import java.util.concurrent.TimeUnit

class AnalyticsIdentifierProvider(
    private val context: Context,
    private val api: AnalyticsIdentifierApi,
    private val postHogAnalytics: PostHogAnalytics
) : AnalyticsIdentifier {

    companion object {}

    override fun setAnalyticsId(): Completable {
        // The request is sent only after all four lookups finish, and an error from the API call
        // becomes the error of the returned Completable.
        return Single
            .fromCallable { buildAnalyticsIdRequest() }
            .doOnSubscribe {
                Logger.debug("DeviceIdentifier") { "Attempting to gather advertising ids..." }
            }
            .subscribeOn(AppSchedulers.io())
            .flatMapCompletable { request -> api.setAnalyticsId(request) }
    }

    /**
     * Kotlin evaluates the arguments in order, and each one can block for up to one second, so
     * building the request can take roughly four seconds.
     */
    private fun buildAnalyticsIdRequest() = SetAnalyticsIdRequest(
        adjust = safeAdvertisingId("adjust") { Adjust.getAdid() },
        google = safeAdvertisingId("google") {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        },
        huawei = safeAdvertisingId("huawei") {
            HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context).id
        },
        posthog = safeAdvertisingId("posthog") {
            // orEmpty turns a missing or failed PostHog id into an empty string, while the other
            // three fields stay null in that case.
            postHogAnalytics.postHog().distinctId()
        }.orEmpty()
    )

    // Waits at most one second for the id; any failure is logged and yields null.
    private fun safeAdvertisingId(system: String, getId: () -> String?): String? {
        // blockingGet rethrows the timeout or the lookup's own exception, and the catch below
        // turns either one into null.
        return try {
            Single.fromCallable { getId() }
                .timeout(1, TimeUnit.SECONDS)
                .subscribeOn(AppSchedulers.io())
                .blockingGet()
        } catch (t: Throwable) {
            Logger.error(t, "DeviceIdentifier") { "unable to get $system advertising id" }
            null
        }
    }
}

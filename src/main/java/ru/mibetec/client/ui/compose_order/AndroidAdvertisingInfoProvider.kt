/*
 * Collects advertising identifiers from two ad-id clients and the Adjust SDK into one
 * AdvertisingInfo. Each ad-id query runs on the io scheduler with a one-second timeout. Any error
 * or timeout is logged and replaced by an empty ValueHolder, so neither query makes
 * getAdvertisingInfo fail.
 */
package ru.mibetec.client.ui.compose_order

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import logging.Logger
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.model.compose_order.AdvertisingInfoSource
import ru.mibetec.model.compose_order.local.AdvertisingInfo
import schedulers.AppSchedulers

class AndroidAdvertisingInfoProvider(private val context: Context) : AdvertisingInfoSource {

    /**
     * A timeout or error ends in ValueHolder(null), so a missing Google ad id becomes a null field
     * rather than an error.
     */
    private fun queryGoogleAdId(): Single<ValueHolder<String>> {
        return Single.fromCallable<String> {
            AdvertisingIdClient.getAdvertisingIdInfo(
                context
            ).id
        }.timeout(1, TimeUnit.SECONDS)
            .subscribeOn(AppSchedulers.io())
            .map { googleAdId -> ValueHolder(googleAdId) }
            .doOnError { exception -> Logger.logException(exception) { "Cannot query google ad id" } }
            .onErrorReturnItem(ValueHolder(null))
    }

    private fun queryOpenAdId(): Single<ValueHolder<String>> {
        return Single.fromCallable<String> {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(
                context
            ).id
        }
            .timeout(1, TimeUnit.SECONDS)
            .subscribeOn(AppSchedulers.io())
            .map { openAdId -> ValueHolder(openAdId) }
            .doOnError { exception -> Logger.logException(exception) { "Cannot query open ad id" } }
            .onErrorReturnItem(ValueHolder(null))
    }

    override fun getAdvertisingInfo(): Single<AdvertisingInfo> {
        val googleAdId = queryGoogleAdId()
        val openAdId = queryOpenAdId()
        // zip emits once both queries finish, and each is capped at one second. A failing query
        // contributes null without cancelling the other.
        return Single.zip(googleAdId, openAdId) { t1, t2 -> Pair(t1, t2) }
            .map { (googleAdId, openAdId) ->
                AdvertisingInfo(googleAdId.value, Adjust.getAdid(), openAdId.value)
            }
            .subscribeOn(AppSchedulers.background())
    }
}

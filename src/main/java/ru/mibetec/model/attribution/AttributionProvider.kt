/*
 * Keeps marketing attributions in a local database, works out which one is in effect, and submits
 * it to the server once submission has been requested. Saves go through persistAttribution on the
 * background scheduler, which writes the row, recomputes the current attribution, caches it and
 * emits it on the update stream. Submission starts in onAttributionRequested, which a subscription
 * made in the constructor also calls; it reloads the current attribution from the database and
 * posts it with exponential-backoff retries. The cached value starts null and is filled
 * asynchronously during construction.
 */
package ru.mibetec.model.attribution

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.jsonstorage.booleanPreference

import logging.Logger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import database.AppDatabase

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.utils.ExponentialBackoff
import ru.mibetec.base.utils.requireDisposable
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.attribution.local.AttributionDao
import ru.mibetec.model.attribution.local.AttributionSource
import ru.mibetec.model.attribution.local.LocalAttribution
import ru.mibetec.model.attribution.remote.AttributionApi

import time.DateTimeUtils

import requests.AttributionRequest

import schedulers.AppSchedulers

internal class AttributionProvider(
    storage: JsonStorage,
    authProvider: AuthProviderContract,
    apiBuilder: ApiBuilder,
    database: AppDatabase
) : AttributionProvider2 {

    private val attributionApi: AttributionApi = apiBuilder.create(AttributionApi::class.java)
    private val attributionDao = database.dao(AttributionDao::class.java)

    /**
     * Kept in JsonStorage so it survives restarts; code here only ever sets it to true.
     */
    private var isAttributionRequested by booleanPreference(
        storage,
        "isAttributionRequested",
        false
    )

    /**
     * A PublishSubject replays nothing, so a late subscriber should read getCurrentAttribution for
     * the present value.
     */
    private val attributionSubject = PublishSubject.create<LocalAttribution>()

    /**
     * Null until the initial async load finishes; written from both the io and background
     * schedulers.
     */
    private var currentAttribution: LocalAttribution? = null

    init {
        reloadCurrentAttribution()
        // Every auth state with a non-null value, not only the first, starts another submission.
        authProvider.observeAuthState().subscribe {
            if (it.value != null) {
                onAttributionRequested()
            }
        }
    }

    override fun saveAttribution(attribution: LocalAttribution) {
        AppSchedulers.background().scheduleDirect {
            persistAttribution(attribution)
        }
    }

    private fun persistAttribution(attribution: LocalAttribution) {
        val previous = attributionDao.findById(attribution.networkSource)
        // Replace an already saved attribution only if the new one is not organic.
        if ((previous == null || !attribution.isOrganic) && previous != attribution) {
            Logger.log(TAG) { "Changing attribution: $attribution" }
            attributionDao.insert(attribution)
            // Recomputed from all rows rather than taken from the argument, since another source's
            // row may still outrank it.
            val current = findCurrentAttribution()
            setCurrentAttribution(current)
            attributionSubject.onNext(current)
        }
    }

    override fun onAttributionRequested() {
        isAttributionRequested = true
        if (shouldSubmitAttribution()) {
            submitPendingAttribution()
        }
    }

    override fun getCurrentAttribution(): LocalAttribution? {
        return currentAttribution
    }

    override fun getAttributionUpdates(): Observable<LocalAttribution> {
        return attributionSubject
    }

    private fun reloadCurrentAttribution() {
        loadAttributionsAsync()
            .subscribe {
                setCurrentAttribution(it)
            }
            .requireDisposable()
    }

    private fun loadAttributionsAsync(): Single<LocalAttribution> {
        return Single.fromCallable { findCurrentAttribution() }
            .subscribeOn(AppSchedulers.io())
    }

    private fun findCurrentAttribution(): LocalAttribution {
        val attributions = attributionDao.getAll()
        // The first non-organic, unexpired row wins, then the first organic row, then a
        // synthesized UNKNOWN one; rows [expired campaign, organic] resolve to the organic row.
        val attribution = attributions.firstOrNull { !it.isOrganic && !it.isExpired }
        val defaultAttribution = attributions.firstOrNull { it.isOrganic }
        return attribution
            ?: defaultAttribution
            ?: LocalAttribution(
                networkSource = AttributionSource.UNKNOWN,
                deepLink = "organic",
                originalReferrer = null,
                createdAt = DateTimeUtils.normalize(DateTime.now())
            )
    }

    fun setCurrentAttribution(attribution: LocalAttribution?) {
        currentAttribution = attribution
        Logger.log(TAG) { "Current attribution: $attribution" }
    }

    private fun shouldSubmitAttribution(): Boolean {
        return isAttributionRequested
    }

    private fun submitPendingAttribution() {
        // retryWhen resubscribes from here, so each retry rereads the database and sends whatever
        // is current at that moment.
        loadAttributionsAsync()
            .doOnSuccess {
                Logger.log(TAG) { "Attempting to submit attribution $it" }
            }
            .flatMapCompletable { submitAttribution(it) }
            .retryWhen(ExponentialBackoff(2, 3, TimeUnit.SECONDS))
            .subscribe(
                { Logger.log(TAG) { "Attribution submitted" } },
                { Logger.logError(it, TAG) { "Failed to submit attribution" } }
            )
            .requireDisposable()
    }

    private fun submitAttribution(attribution: LocalAttribution): Completable {
        return attributionApi.submitAttribution(
            AttributionRequest(
                adId = "",
                appLink = attribution.deepLink,
                originalUrl = attribution.originalReferrer
            )
        ).ignoreElement()
    }

    companion object {
        private const val TAG = "Attribution"
    }
}

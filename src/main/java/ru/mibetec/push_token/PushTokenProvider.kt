/*
 * Finds the device push token from an ordered list of sources, publishes it through a
 * subject-backed observable and registers it with the server. The persisted last-sent token and
 * submit time are shared by the resubmit check and the send path. At construction the sources are
 * queried once, and every auth state change either sends the first available token or re-queries
 * all sources. When the auth value is null and the last-sent token matches the current one, the
 * sources are invalidated first.
 */
package ru.mibetec.push_token

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.jsonstorage.longProperty
import com.borzodelivery.base.jsonstorage.stringProperty
import deviceinfo.SystemInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import org.joda.time.DateTime
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.base.utils.requireDisposable
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.push_token.local.PushToken
import ru.mibetec.push_token.remote.PushTokenApi
import ru.mibetec.push_token.remote.PushTokenDto
import ru.mibetec.push_token.source.PushTokenSource
import java.util.concurrent.TimeUnit

class PushTokenProvider(
    private val sources: List<PushTokenSource>,
    private val api: PushTokenApi,
    private val systemInfo: SystemInfo,
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2,
    private val storage: JsonStorage
) : PushTokenProviderContract {

    /**
     * Epoch millis of the last accepted submit. The default of 0 makes the elapsed time very
     * large, so the first send is never skipped.
     */
    private var lastTokenSubmit: Long by storage.longProperty("lastTokenSubmit", 0L)

    /**
     * Token the server last accepted; it stays null until the first successful submit.
     */
    private var lastToken: String? by storage.stringProperty("lastToken")

    /**
     * ValueHolder lets a null be emitted after invalidation to mark the token as cleared, while
     * pushTokenObservable filters that null out.
     */
    private var tokenSubject: BehaviorSubject<ValueHolder<PushToken?>> =
        BehaviorSubject.create()

    override val pushTokenObservable: Observable<PushToken> =
        tokenSubject
            .filter { it.value != null }
            .map { it.value!! }
            .distinctUntilChanged()
            .share()

    /**
     * Integer division truncates, so 90,500 ms elapsed gives 90 seconds.
     */
    private val secondsSinceLastSubmit: Long
        get() = (DateTime.now().millis - lastTokenSubmit) / 1000

    init {
        authProvider.observeAuthState()
            .subscribe {
                when {
                    it.value != null -> {
                        // take(1) waits for the first non-null token if none is known yet, then
                        // sends it once, forced when credentials are saved.
                        pushTokenObservable
                            .take(1)
                            .subscribe { pushToken ->
                                sendTokenIfNeeded(
                                    pushToken,
                                    authProvider.hasSavedCredentials()
                                ).subscribe(
                                    {},
                                    { Logger.error(it) { "Failed to send token" } })
                            }
                    }

                    // Also true when both tokens are null, so a logout before any token was known
                    // still triggers a refresh.
                    isTokenUpToDate() -> {
                        Logger.debug { "Invalidating push token.." }
                        refreshPushToken()
                            .subscribe(
                                {},
                                { Logger.error(it) { "Failed to invalidate" } }
                            )
                    }
                }
            }


        queryPushToken()
            .subscribe(
                { Logger.debug { "Push token received: $it" } },
                { Logger.error(it) { "Cannot detect push token" } }
            )
            .requireDisposable()
    }

    private fun isTokenUpToDate(): Boolean {
        return lastToken == tokenSubject.value?.value?.token
    }

    /**
     * With sources [A, B, C], the reduce builds ((A then B, first non-null) then C, first
     * non-null), so B is subscribed only if A yields null. If every result is null, firstOrError
     * fails; with a single source, value!! fails instead. An empty list makes reduce throw.
     */
    private fun queryPushToken(): Single<PushToken> {
        return sources
            .map { it.createTokenQuerySingle() }
            .reduce { acc, next ->
                acc.concatWith(next).filter { it.value != null }.firstOrError()
            }
            .map { it.value!! }
            .doOnSuccess { tokenSubject.onNext(ValueHolder(it)) }
    }

    /**
     * A source that errors or exceeds 10 seconds counts as having no token, so the chain moves on
     * to the next source.
     */
    private fun PushTokenSource.createTokenQuerySingle(): Single<ValueHolder<PushToken?>> {
        return queryToken()
            .map { ValueHolder<PushToken?>(it) }
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturnItem(ValueHolder(null))
    }

    /**
     * Invalidations run one after another in list order, and a failure stops the rest, including
     * the null emission.
     */
    fun invalidateAllSources(): Completable {
        return sources
            .map { it.invalidate() }
            .reduce { acc, next ->
                acc.andThen(next)
            }
            .doOnComplete { tokenSubject.onNext(ValueHolder(null)) }
    }

    // region PushTokenProviderContract

    override fun refreshPushToken(): Single<PushToken> =
        invalidateAllSources().andThen(
            queryPushToken()
        )

    /**
     * Sources of the same type and the subject are updated only after the send completes, whether
     * by submitting or by skipping the submit.
     */
    override fun onNewPushTokenReceived(pushToken: PushToken) {
        sendTokenIfNeeded(pushToken).subscribe(
            {
                sources
                    .filter { it.type() == pushToken.type }
                    .forEach { it.updateToken(pushToken) }

                val latestToken = tokenSubject.value?.value
                // Update observable stream if (1) there is no current token, (2) we have a token of the same type
                if (latestToken == null || latestToken.type == pushToken.type) {
                    tokenSubject.onNext(ValueHolder(pushToken))
                }
            },
            { Logger.error(it) { "Failed to send token" } })
    }

    override fun sendTokenIfNeeded(
        pushToken: PushToken,
        forceResubmit: Boolean
    ): Completable {
        // The submit is skipped only when all three hold. For example, with a 3600-second window,
        // 100 seconds elapsed, the same token and no force, nothing is sent.
        return if (
            secondsSinceLastSubmit <= appConfigProvider.config.tokenResubmitSeconds &&
            pushToken.token == lastToken &&
            !forceResubmit
        ) {
            Completable.complete()
        } else {
            with(systemInfo) {
                api.addDeviceToken(
                    PushTokenDto(
                        token = pushToken.token,
                        platform = "android",
                        osVersion = osVersion,
                        screenWidth = screenWidth,
                        screenHeight = screenHeight,
                        density = density,
                        appVersion = appVersionCode,
                        deviceName = deviceModel,
                        timezone = timezoneOffset.toString(),
                        pushService = when (pushToken.type) {
                            PushToken.Type.FIREBASE -> PushTokenDto.PushService.FIREBASE
                            PushToken.Type.HUAWEI -> PushTokenDto.PushService.HUAWEI
                        }
                    )
                ).doOnComplete {
                    // Saved only on success, so a failed submit is not throttled on the next
                    // attempt.
                    lastToken = pushToken.token
                    lastTokenSubmit = DateTime.now().millis
                }
            }
        }
    }

    // endregion
}

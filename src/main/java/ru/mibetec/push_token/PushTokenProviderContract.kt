/*
 * Contract around the device's push token: a stream of tokens, a refresh, a hook for new tokens
 * and a send, where forceResubmit defaults to false.
 */
package ru.mibetec.push_token

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.push_token.local.PushToken

interface PushTokenProviderContract {
    val pushTokenObservable: Observable<PushToken>
    fun refreshPushToken(): Single<PushToken>
    fun onNewPushTokenReceived(pushToken: PushToken)
    fun sendTokenIfNeeded(pushToken: PushToken, forceResubmit: Boolean = false): Completable
}

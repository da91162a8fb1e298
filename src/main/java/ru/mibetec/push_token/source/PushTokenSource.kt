/*
 * Lets token code treat each push service alike; type tells which service a source stands for.
 */
package ru.mibetec.push_token.source

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.push_token.local.PushToken

/**
 * One push service's token: queried from the service, dropped on invalidate, replaced when the
 * service hands a new one.
 */
interface PushTokenSource {
    fun type(): PushToken.Type
    fun queryToken(): Single<PushToken>
    fun invalidate(): Completable
    fun updateToken(pushToken: PushToken)
}

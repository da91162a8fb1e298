/*
 * Wraps Firebase Messaging's token tasks as Rx sources that end when the task's success or failure
 * listener fires.
 */
package ru.mibetec.push_token.source

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.push_token.local.PushToken

/**
 * The Firebase Cloud Messaging token. Fails when Firebase is not set up in this build.
 */
class FirebasePushTokenSource : PushTokenSource {
    override fun type() = PushToken.Type.FIREBASE

    /**
     * tryOnError skips the global error handler when the subscriber has gone; disposing does not
     * cancel the Firebase task.
     */
    override fun queryToken(): Single<PushToken> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(PushToken(it, PushToken.Type.FIREBASE)) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    /**
     * Completes only after Firebase confirms the deletion; a failure errors the Completable
     * instead.
     */
    override fun invalidate(): Completable = Completable.create { emitter ->
        FirebaseMessaging.getInstance().deleteToken()
            .addOnSuccessListener { emitter.onComplete() }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    // Firebase keeps the new token itself; nothing to store here.
    override fun updateToken(pushToken: PushToken) {}
}

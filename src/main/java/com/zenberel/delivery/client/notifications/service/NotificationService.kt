/*
 * The messaging service forwards each push and each token refresh to the injected presenter. The
 * presenter is bound to the notification view for the service's lifetime.
 */
package com.zenberel.delivery.client.notifications.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import ru.mibetec.model.notifications.PushNotification
import ru.mibetec.push_token.local.PushToken
import javax.inject.Inject

/**
 * Receives the pushes and new tokens of Firebase Cloud Messaging and hands them to the presenter,
 * which shows them through a NotificationViewImpl.
 */
class NotificationService : FirebaseMessagingService() {
    @Inject
    lateinit var presenter: NotificationServicePresenter
    @Inject
    lateinit var notificationView: NotificationViewImpl

    override fun onCreate() {
        // Injection runs before anything reads the lateinit fields, which would otherwise throw.
        AndroidInjection.inject(this)
        super.onCreate()
        // Attached here and detached in onDestroy, so the presenter holds the view only while the
        // service lives.
        presenter.attachView(notificationView)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The country locale is applied before the push is handled.
        presenter.applyCountryLocale()
        presenter.handlePushNotification(this, PushNotification(message.data, message.from))
    }

    override fun onNewToken(token: String) {
        presenter.onTokenReceived(PushToken(token, PushToken.Type.FIREBASE))
    }
}

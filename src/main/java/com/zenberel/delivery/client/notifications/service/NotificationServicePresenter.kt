/*
 * Decides what to do with each incoming push and drives a NotificationView to display it.
 * handlePushNotification runs a chain of early exits (chat messages, empty data, pushes the global
 * handler throws away, tracking pushes), then records analytics and builds one
 * NotificationParameters object that every branch shares. The screen type picks the view method;
 * order and recipient-point pushes first load their entity on a background scheduler while the
 * view holds a wake lock. The view is attached and detached from outside, and while none is
 * attached nothing is displayed.
 */
package com.zenberel.delivery.client.notifications.service

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zenberel.delivery.client.notifications.display.AppNotificationChannel
import io.reactivex.Completable
import logging.Logger
import app.resources.StringIds
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.ErrorReporter
import ru.mibetec.client.ui.chat.ChatFeature
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PushReceivedEvent
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.notifications.PushNotification
import ru.mibetec.model.notifications.PushNotification.ScreenType
import ru.mibetec.model.notifications.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.push_token.PushTokenProviderContract
import ru.mibetec.push_token.local.PushToken
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider

class NotificationServicePresenter(
    private val currentCountry: Country,
    private val pushTokenProvider: PushTokenProviderContract,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val chat: ChatFeature,
    private val analyticsProvider: AnalyticsProvider,
    private val strings: StringProvider,
    private val appConfigProvider: AppConfigProvider2,
    private val ordersProvider: OrdersProvider,
    private val recipientPointProvider: RecipientPointProvider
) {

    /**
     * All display calls go through this nullable reference, so a push handled with no view
     * attached is never shown; in the default branch that case is reported as an empty push.
     */
    private var view: NotificationView? = null

    fun attachView(view: NotificationView) {
        this.view = view
        // The locale is applied as soon as the view is attached, so strings resolved afterwards
        // follow the current country.
        view.applyLocale(currentCountry)
    }

    fun applyCountryLocale() {
        view?.applyLocale(currentCountry)
    }

    fun detachView() {
        view = null
    }

    fun handlePushNotification(context: Context, pushNotification: PushNotification) {
        // The chat is initialized before it is asked whether the payload is a chat message.
        chat.ensureInitialized()
        if (chat.isChatMessage(pushNotification.data, pushNotification.sender)) {
            // Failures inside the chat handler are only logged, and chat messages always return
            // here, so they never reach analytics or the default display.
            try {
                chat.handleMessage(pushNotification.data, pushNotification.sender)
            } catch (e: Exception) {
                Logger.error(e) { "Error on providing intercom with push data: ${e.message}" }
            }
            return
        }

        // Empty data ends handling with no analytics and no notification.
        if (pushNotification.data.isEmpty()) {
            return
        }

        Logger.debug { "Push message data: ${pushNotification.data}" }

        // Only THROW_AWAY stops handling; any other action from the global handler falls through
        // to default processing.
        if (globalPushHandler.handle(pushNotification) == GlobalPushHandlerContract.Action.THROW_AWAY) {
            Logger.debug { "Skipping default push handling because it was handeled by subscription" }
            return
        }

        // This is a prefix match, so every push type beginning with this string is dropped, after
        // the global handler has already seen it.
        if (pushNotification.pushType.startsWith("clientEasyDeliveryTrackingPush")) {
            // Tracking pushes are not shown from here
            return
        }

        pushNotification.analyticsData?.let { pushAnalyticsData ->
            val isSystemEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            // The received event records whether system notifications are enabled, and it is
            // tracked before any display decision, even if nothing is shown later.
            Analytics.track(
                PushReceivedEvent(
                    pushAnalyticsData,
                    isSystemEnabled
                )
            )
        }

        // Completable.defer builds the sync only after registration completes, and registration
        // errors skip it. The subscription is not kept, so it cannot be cancelled from here.
        pushNotification.pushId?.let { trackingId ->
            analyticsProvider.registerPush(trackingId)
                .andThen(Completable.defer { analyticsProvider.syncPushStatuses() })
                .subscribe(
                    {
                        Logger.debug { "Push status synchronized" }
                    },
                    { e ->
                        Logger.error(e) { "Failed to synchronize push status" }
                    }
                )
        }

        // Every push handled here uses the SIGNIFICANT channel.
        val channel = AppNotificationChannel.SIGNIFICANT
        // An empty title falls back to the default string, while the message is passed on
        // unchanged and may be blank.
        val title = pushNotification.title.ifEmpty { strings.getString(StringIds.defaultPushTitle) }
        val body = pushNotification.message
        val pushParameters =
            NotificationParameters(
                channel,
                title,
                body,
                pushNotification.pushId,
                pushNotification.analyticsData
            )

        when (pushNotification.screenType) {
            ScreenType.ORDER -> {
                pushNotification.orderId?.let { orderToDelId ->
                    val notificationView = this.view ?: return
                    // The lock is held until the order request ends; doFinally releases it on
                    // success, error or disposal.
                    notificationView.acquireWakeLock()

                    ordersProvider.getOrder(Order.Id(orderToDelId))
                        .subscribeOn(AppSchedulers.defaultScheduler())
                        .doFinally { notificationView.releaseWakeLock() }
                        .subscribe(
                            { order ->
                                notificationView.showOrder(order.id, pushParameters)
                            },
                            { e ->
                                Logger.error(e) { "Failed to get order" }
                                // A failed lookup still shows the notification, using the raw id
                                // from the push instead of the loaded order's id.
                                notificationView.showOrder(Order.Id(orderToDelId), pushParameters)
                            }
                        )
                }
            }
            ScreenType.RECIPIENT_POINT -> {
                pushNotification.recipientPointId?.let { recipientPointToDelId ->
                    val notificationView = this.view ?: return
                    notificationView.acquireWakeLock()

                    // Unlike the order branch, a failed lookup here shows nothing and is only
                    // logged.
                    recipientPointProvider.getRecipientPoint(RecipientPoint.Id(recipientPointToDelId))
                        .doFinally { notificationView.releaseWakeLock() }
                        .subscribeOn(AppSchedulers.defaultScheduler())
                        .subscribe(
                            {
                                // The loaded point is not used, so the lookup only decides whether
                                // the notification appears; the raw id from the push is shown.
                                notificationView.showRecipientPoint(recipientPointToDelId, pushParameters)
                            },
                            { e ->
                                Logger.error(e) { "Failed to get inbox order" }
                            }
                        )
                }
            }
            ScreenType.NOTIFICATION -> {
                // With the notification center enabled, a push without a notificationId shows
                // nothing; with it disabled, the generic push screen is used instead.
                if (appConfigProvider.config.isNotificationCenterEnabled) {
                    pushNotification.notificationId?.let {
                        view?.showNotificationCenter(it, pushNotification.notificationType, pushParameters)
                    }
                } else {
                    view?.showPush(pushParameters)
                }
            }
            else -> {
                // A blank message makes params null and handled false. A missing view does the
                // same through view?.run. For example, a message of two spaces with a view
                // attached is not shown and is reported as an empty push.
                val params = pushParameters.takeIf { it.message.isNotBlank() }
                val handled = params?.let {
                    view?.run {
                        showPush(it)
                        true
                    }
                } ?: false
                if (!handled) {
                    ErrorReporter.recordError(
                        RuntimeException("Empty push: $pushParameters")
                    )
                }
            }
        }
    }

    fun onTokenReceived(pushToken: PushToken) {
        // The full token value is written to the debug log before being passed to the provider.
        Logger.debug { "Push token received from: ${pushToken.type}: ${pushToken.token}" }
        pushTokenProvider.onNewPushTokenReceived(pushToken)
    }
}

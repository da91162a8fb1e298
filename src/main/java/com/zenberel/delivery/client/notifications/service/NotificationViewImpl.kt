/*
 * Android implementation of NotificationView: each show method builds an Intent for its target
 * screen and hands it, with title, message, id and channel, to NotificationShowManager2 through
 * one shared helper. It also holds at most one partial wake lock for the presenter and applies the
 * country locale to the injected context's resources. Context and collaborators are lateinit, so
 * initialize must run before any other method or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.zenberel.delivery.client.notifications.service

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import com.zenberel.delivery.client.notifications.display.NotificationShowManager2
import com.zenberel.delivery.client.ui.notification_center.NotificationCenterActivity
import com.zenberel.delivery.client.ui.splash.SplashActivity
import orderdetail.DetailOrderIntentFactory
import recipientdetail.DetailRecipientPointIntentFactory
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PushDisplayedEvent
import ru.mibetec.model.order.local.Order

class NotificationViewImpl() : NotificationView {
    /**
     * Only one lock is tracked: acquiring replaces it and releasing clears it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    // Dependencies
    lateinit var context: Context
    private lateinit var notificationShowManager: NotificationShowManager2
    lateinit var detailOrderIntentFactory: DetailOrderIntentFactory
    private lateinit var detailRecipientPointIntentFactory: DetailRecipientPointIntentFactory

    private fun showNotification(intent: Intent, parameters: NotificationParameters) {
        // Analytics is tracked and the extra attached only when the push has analytics data and
        // its channel is enabled; the notification is shown either way.
        parameters.analyticsData?.let { pushData ->
            if (parameters.channel.isChannelEnabled()) {
                Analytics.track(PushDisplayedEvent(pushData))
                intent.putExtra("push_analytics_data", pushData)
            }
        }
        notificationShowManager.show(
            context,
            parameters.notificationId,
            parameters.title,
            parameters.message,
            intent,
            parameters.channel
        )
    }

    override fun showPush(parameters: NotificationParameters) {
        // Generic pushes open the splash screen, carrying the push id.
        val intent = SplashActivity.createIntent(context, parameters.pushId)
        showNotification(intent, parameters)
    }

    override fun acquireWakeLock() {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off; acquire has no timeout,
        // so the lock stays held until released.
        val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mibetec::NotificationServiceWakeLock")
        wl.acquire()

        // Use only on success
        wakeLock?.release()
        wakeLock = wl
    }

    override fun showOrder(orderToDelId: Order.Id, parameters: NotificationParameters) {
        // A missing push id is passed as an empty string.
        val intent = detailOrderIntentFactory.createIntent(context, orderToDelId, parameters.pushId ?: "")
        showNotification(intent, parameters)
    }

    override fun applyLocale(country: Country) {
        val configuration = Configuration()
        // API 24 and newer use setLocale; older versions set the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(country.systemLocale)
        } else {
            configuration.locale = country.systemLocale
        }
        // The injected context's resources are updated in place, so later string lookups through
        // this context use the new locale.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    override fun showNotificationCenter(id: Long, type: String?, parameters: NotificationParameters) {
        val intent = NotificationCenterActivity.createIntent(context, id, type, parameters.pushId)
        showNotification(intent, parameters)
    }

    override fun showRecipientPoint(id: Long, parameters: NotificationParameters) {
        // As for orders, a missing push id becomes an empty string.
        val intent = detailRecipientPointIntentFactory.createIntent(context, id, parameters.pushId ?: "")
        showNotification(intent, parameters)
    }

    override fun releaseWakeLock() {
        // Release runs only when a lock is held, and the null afterwards makes a second call do
        // nothing.
        wakeLock?.release()
        wakeLock = null
    }

    // Used to inject [Context]
    fun initialize(
        context: Context,
        notificationShowManager: NotificationShowManager2,
        detailOrderIntentFactory: DetailOrderIntentFactory,
        detailRecipientPointIntentFactory: DetailRecipientPointIntentFactory
    ) {
        // All four dependencies are set together here, and every show method needs them.
        this.context = context
        this.notificationShowManager = notificationShowManager
        this.detailOrderIntentFactory = detailOrderIntentFactory
        this.detailRecipientPointIntentFactory = detailRecipientPointIntentFactory
    }
}

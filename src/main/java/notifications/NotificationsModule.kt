/*
 * Factory for the notification layer. One method passes its nine dependencies, in the same order,
 * straight into the notification service presenter's constructor. The other returns a
 * NotificationShowManager typed as NotificationShowManager2.
 */
package notifications

import com.zenberel.delivery.client.notifications.display.NotificationShowManager
import com.zenberel.delivery.client.notifications.display.NotificationShowManager2
import com.zenberel.delivery.client.notifications.service.NotificationServicePresenter
import ru.mibetec.base.model.country.Country
import ru.mibetec.client.ui.chat.ChatFeature
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.notifications.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.push_token.PushTokenProviderContract
import ru.mibetec.base.strings.StringProvider

class NotificationsModule {
    /**
     * Each call builds a separate presenter, since nothing here stores or reuses an instance.
     */
    fun provideNotificationServicePresenter(
        currentCountry: Country,
        pushTokenProvider: PushTokenProviderContract,
        globalPushHandler: GlobalPushHandlerContract,
        chat: ChatFeature,
        analyticsProvider: AnalyticsProvider,
        strings: StringProvider,
        appConfigProvider: AppConfigProvider2,
        ordersProvider: OrdersProvider,
        recipientPointProvider: RecipientPointProvider
    ): NotificationServicePresenter = NotificationServicePresenter(
        currentCountry,
        pushTokenProvider,
        globalPushHandler,
        chat,
        analyticsProvider,
        strings,
        appConfigProvider,
        ordersProvider,
        recipientPointProvider
    )

    /**
     * Callers see only the NotificationShowManager2 type, so the concrete class returned here can
     * change without touching them.
     */
    fun createShowManager(): NotificationShowManager2 = NotificationShowManager()
}

package com.zenberel.delivery.client.di;

import com.zenberel.delivery.client.notifications.service.NotificationService;
import com.zenberel.delivery.client.notifications.service.NotificationViewImpl;

import java.util.Map;
import java.util.function.Consumer;

import notifications.NotificationsModule;
import recipientdetail.DetailRecipientPointIntentFactory;

/**
 * Members of the push service, taken from the app's graph.
 */
final class NotificationInjectors {

    private NotificationInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        DetailRecipientPointIntentFactory recipientPointIntents = new DetailRecipientPointIntentFactory();
        injectors.put(NotificationService.class, target -> {
            NotificationService service = (NotificationService) target;
            service.presenter = new NotificationsModule().provideNotificationServicePresenter(
                    graph.country(), graph.pushTokenProvider(), graph.globalPushHandler(), graph.chatFeature(),
                    graph.analyticsProvider(), graph.stringProvider(), graph.appConfigProvider(),
                    graph.ordersProvider(), graph.recipientPointProvider());
            NotificationViewImpl view = new NotificationViewImpl();
            view.initialize(service, graph.notificationShowManager(), graph.detailOrderIntentFactory(), recipientPointIntents);
            service.notificationView = view;
        });
    }
}

/*
 * Registers injectors for the push service and the notification center. The service gets a
 * presenter from NotificationsModule and a view wired back to the service itself. The center's
 * screens get the notification API from the graph.
 */
package com.zenberel.delivery.client.di;

import com.zenberel.delivery.client.notifications.service.NotificationService;
import com.zenberel.delivery.client.notifications.service.NotificationViewImpl;
import com.zenberel.delivery.client.ui.notification_center.NotificationCenterFragment;

import java.util.Map;
import java.util.function.Consumer;

import notifications.NotificationsModule;
import recipientdetail.DetailRecipientPointIntentFactory;
import ru.mibetec.client.model.notification_center.NotificationCenterApi;
import ru.mibetec.client.ui.notification_center.details.NotificationDetailsFragment;
import ru.mibetec.client.ui.notification_center.details.NotificationDetailsPresenter;

/**
 * Members of the push service and the notification center, taken from the app's graph.
 */
final class NotificationInjectors {

    private NotificationInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        // One intent factory serves every NotificationService injection made through this register
        // call.
        DetailRecipientPointIntentFactory recipientPointIntents = new DetailRecipientPointIntentFactory();
        injectors.put(NotificationService.class, target -> {
            NotificationService service = (NotificationService) target;
            service.presenter = new NotificationsModule().provideNotificationServicePresenter(
                    graph.country(), graph.pushTokenProvider(), graph.globalPushHandler(), graph.chatFeature(),
                    graph.analyticsProvider(), graph.stringProvider(), graph.appConfigProvider(),
                    graph.ordersProvider(), graph.recipientPointProvider());
            // The view is initialized with the service before it is stored, so the service's field
            // is only ever set to a view that has been initialized.
            NotificationViewImpl view = new NotificationViewImpl();
            view.initialize(service, graph.notificationShowManager(), graph.detailOrderIntentFactory(), recipientPointIntents);
            service.notificationView = view;
        });
        injectors.put(NotificationCenterFragment.class, target -> ((NotificationCenterFragment) target).api = graph.api(NotificationCenterApi.class));
        injectors.put(NotificationDetailsFragment.class, target -> {
            NotificationDetailsFragment fragment = (NotificationDetailsFragment) target;
            // The id is read from the arguments when the presenter is made. requireArguments
            // throws when there are none, and a missing key yields 0. The close callback dismisses
            // the fragment and returns Unit.INSTANCE, which a Kotlin function returning Unit
            // requires.
            fragment.presenterProvider = () -> new NotificationDetailsPresenter(
                    fragment.requireArguments().getLong("notificationId"), graph.api(NotificationCenterApi.class),
                    graph.stringProvider(), () -> {
                        fragment.dismiss();
                        return kotlin.Unit.INSTANCE;
                    });
        });
    }
}

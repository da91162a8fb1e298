/*
 * Adds consumers for the notification permission sheet and for two activities that each need one
 * field from the graph. The sheet's presenter is made lazily through its provider, while its
 * settings navigation is set at once.
 */
package com.zenberel.delivery.client.di;

import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionFragment;
import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionPresenterFactory;
import com.zenberel.delivery.client.ui.survey.StandaloneSurveyActivity;
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity;

import java.util.Map;
import java.util.function.Consumer;

import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment;

/**
 * Members of the screens the main screen's start routing and the server's config open, taken from the
 * app's graph.
 */
final class StartInjectors {

    private StartInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        // The notification permission sheet, inside the bottom panel flow the main screen opens.
        injectors.put(NotificationPermissionFragment.class, target -> {
            NotificationPermissionFragment fragment = (NotificationPermissionFragment) target;
            // requireParentFragment throws IllegalStateException when there is no parent, and the
            // cast needs that parent to be a BaseMoxyBottomPanelFlowFragment; its router lets the
            // presenter move within the panel's flow.
            fragment.setPresenterProvider(() -> new NotificationPermissionPresenterFactory().create(fragment, graph.stringProvider(),
                    ((BaseMoxyBottomPanelFlowFragment<?>) fragment.requireParentFragment()).getCicerone().getRouter(),
                    graph.permissionProvider()));
            // Set directly at injection, so it is there before any presenter exists.
            fragment.systemSettingsNavigation = graph.systemSettingsNavigation();
        });
        injectors.put(TopUpBalanceActivity.class, target -> ((TopUpBalanceActivity) target).appConfigProvider = graph.appConfigProvider());
        injectors.put(StandaloneSurveyActivity.class, target -> ((StandaloneSurveyActivity) target).surveyProvider = graph.surveyProvider());
    }
}

/*
 * Fills the same class-keyed map with consumers for the profile area's screens and their test
 * tools. Some consumers assign public fields as soon as the target is injected; others hand over a
 * provider that builds a presenter or view model later from the graph. Entries that cast
 * getParentFragment() rely on the fragment sitting inside the expected parent when their provider
 * runs, not when it is injected.
 */
package com.zenberel.delivery.client.di;

import com.zenberel.delivery.client.profile_ui.personal_data.view.ProfileEditFragment;
import com.zenberel.delivery.client.profile_ui.personal_data.viewmodel.ProfileEditPresentationModule;
import com.zenberel.delivery.client.ui.app_report.AppReportActivity;
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsFragment;
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsPresenter;
import com.zenberel.delivery.client.ui.profile.authorized.ProfileFragment;
import com.zenberel.delivery.client.ui.profile.authorized.ProfilePresenter;
import com.zenberel.delivery.client.ui.profile.flow.ProfileFlowFragment;
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValueFragment;
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValuePresenterFactory;
import com.zenberel.delivery.client.ui.test_utils.test_notification.TestNotificationFragment;

import java.util.Map;
import java.util.function.Consumer;

import android.content.Context;

import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import ru.mibetec.client.model.app_report.AppReportApi;
import ru.mibetec.client.model.app_report.AppReportProvider;
import ru.mibetec.client.model.auth.local.AuthSession;
import ru.mibetec.client.ui.app_report.report.AppReportFragment;
import ru.mibetec.client.ui.app_report.report.AppReportPresenter;
import ru.mibetec.client.model.white_label.WhiteLabelProvider;
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureFragment;
import storage.FieldStorage;

/**
 * Members of the profile area's screens, taken from the app's graph.
 */
final class ProfileInjectors {

    private ProfileInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        // Two classes are named ProfileFragment; this one is spelled out in full to keep it apart
        // from the imported authorized screen, and each gets its own key.
        injectors.put(com.zenberel.delivery.client.ui.profile.ProfileFragment.class, target ->
                ((com.zenberel.delivery.client.ui.profile.ProfileFragment) target).authProvider = graph.authProvider());
        injectors.put(ProfileFlowFragment.class, target -> ((ProfileFlowFragment) target).authProvider = graph.authProvider());
        // Here the presenter is built at injection time and stored in the field, not deferred
        // through a provider.
        injectors.put(ProfileFragment.class, target -> ((ProfileFragment) target).presenter = new ProfilePresenter(
                graph.authProvider(), graph.regionProvider(), graph.appConfigProvider(),
                graph.currencyFormatProvider(), graph.stringProvider()));
        injectors.put(ProfileEditFragment.class, target -> {
            ProfileEditFragment fragment = (ProfileEditFragment) target;
            // One module builds both the phone transformation, now, and the view model, later
            // inside the provider.
            ProfileEditPresentationModule module = new ProfileEditPresentationModule();
            fragment.phoneVisualTransformation = module.createPhoneVisualTransformation(graph.phoneFormatProvider());
            fragment.setViewModelProvider(() -> module.createViewModel(fragment, graph.stringProvider(),
                    graph.authProvider(), graph.appConfigProvider()));
        });
        injectors.put(WhiteLabelSignatureFragment.class, target -> ((WhiteLabelSignatureFragment) target).whiteLabelProvider =
                new WhiteLabelProvider(graph.authProvider(), graph.appConfigProvider()));
        injectors.put(ClientNotificationSettingsFragment.class, target -> {
            ClientNotificationSettingsFragment fragment = (ClientNotificationSettingsFragment) target;
            fragment.resourcesWrapper = graph.stringProvider();
            // The lambda makes a new WhiteLabelProvider for every presenter; it is not the
            // instance given to WhiteLabelSignatureFragment.
            fragment.presenterProvider = () -> new ClientNotificationSettingsPresenter(
                    new WhiteLabelProvider(graph.authProvider(), graph.appConfigProvider()), graph.appConfigProvider(),
                    graph.stringProvider(), graph.currencyFormatProvider());
        });
        injectors.put(TestNotificationFragment.class, target -> ((TestNotificationFragment) target).notificationShowManager = graph.notificationShowManager());
        injectors.put(OverrideValueFragment.class, target -> {
            OverrideValueFragment fragment = (OverrideValueFragment) target;
            // getSharedPreferences opens the app-private "config_overrides" file, creating it if
            // absent. The parent cast runs when the presenter is requested and needs the parent to
            // be a BaseMoxyFlowFragment, whose router the presenter is given.
            fragment.setPresenterProvider(() -> new OverrideValuePresenterFactory().createPresenter(fragment,
                    new FieldStorage(graph.context().getSharedPreferences("config_overrides", Context.MODE_PRIVATE)),
                    ((BaseMoxyFlowFragment<?>) fragment.getParentFragment()).getCicerone().getRouter()));
        });
        injectors.put(AppReportActivity.class, target -> ((AppReportActivity) target).appConfigProvider = graph.appConfigProvider());
        injectors.put(AppReportFragment.class, target -> {
            AppReportFragment fragment = (AppReportFragment) target;
            fragment.setPresenterProvider(() -> {
                // The user is read once, when the presenter is made; with nobody signed in, both
                // email and phone go in as null.
                AuthSession user = graph.authProvider().getCurrentUser();
                // The parent fragment must implement AppReportPresenter.Coordinator, or the cast
                // below throws ClassCastException when the presenter is built.
                return new AppReportPresenter(
                        new AppReportProvider(graph.api(AppReportApi.class), graph.systemInfo()),
                        graph.stringProvider(),
                        (AppReportPresenter.Coordinator) fragment.getParentFragment(),
                        user == null ? null : user.getEmail(),
                        user == null ? null : user.getPhone());
            });
        });
    }
}

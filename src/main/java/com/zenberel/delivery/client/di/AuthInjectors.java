package com.zenberel.delivery.client.di;

import android.content.Context;

import com.zenberel.delivery.client.ui.registration.presentation.RegistrationActivity;
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationFlowFragment;
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationFlowPresenterFactory;
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationScreens;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.name.NameFragment;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.name.NamePresenterFactory;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.password.PasswordFragment;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.password.PasswordPresenterFactory;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone.PhoneFragment;
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation.PhoneConfirmationFragment;

import java.util.Map;
import java.util.function.Consumer;

import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import ru.mibetec.client.model.auth.OtpRetriever;
import ru.mibetec.client.model.auth.local.CredentialsStorage;
import ru.mibetec.model.reset_password.ResetPasswordFragment;
import ru.mibetec.model.reset_password.ResetPasswordPresentationModule;
import ru.mibetec.model.reset_password.ResetPasswordProviderFactory;

/**
 * Members of the sign-up and password screens, taken from the app's graph.
 */
final class AuthInjectors {

    private AuthInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        injectors.put(RegistrationActivity.class, target -> ((RegistrationActivity) target).appConfigProvider = graph.appConfigProvider());
        injectors.put(RegistrationFlowFragment.class, target -> {
            RegistrationFlowFragment fragment = (RegistrationFlowFragment) target;
            fragment.setPresenterProvider(() -> new RegistrationFlowPresenterFactory().createPresenter(fragment,
                    new RegistrationScreens(), graph.authProvider(),
                    new CredentialsStorage(graph.context().getSharedPreferences("registration", Context.MODE_PRIVATE)),
                    graph.appConfigProvider(), graph.firebaseConfigProvider(), graph.surveyProvider(),
                    new OtpRetriever(), graph.stringProvider()));
        });
        injectors.put(PhoneFragment.class, target -> {
            PhoneFragment fragment = (PhoneFragment) target;
            fragment.authProvider = graph.authProvider();
            fragment.phoneFormatUtils = graph.phoneFormatProvider().get();
            fragment.strings = graph.stringProvider();
        });
        injectors.put(PhoneConfirmationFragment.class, target -> {
            PhoneConfirmationFragment fragment = (PhoneConfirmationFragment) target;
            fragment.authProvider = graph.authProvider();
            fragment.strings = graph.stringProvider();
        });
        injectors.put(PasswordFragment.class, target -> {
            PasswordFragment fragment = (PasswordFragment) target;
            fragment.strings = graph.stringProvider();
            fragment.setPresenterProvider(() -> new PasswordPresenterFactory().createPresenter(fragment,
                    graph.stringProvider(), graph.authProvider(), graph.appConfigProvider(),
                    graph.firebaseConfigProvider(), graph.surveyProvider()));
        });
        injectors.put(NameFragment.class, target -> {
            NameFragment fragment = (NameFragment) target;
            fragment.setPresenterProvider(() -> new NamePresenterFactory().createPresenter(fragment,
                    graph.stringProvider(), graph.authProvider(), graph.phoneFormatProvider().get(),
                    graph.appConfigProvider(), graph.surveyProvider()));
        });
        injectors.put(ResetPasswordFragment.class, target -> {
            ResetPasswordFragment fragment = (ResetPasswordFragment) target;
            fragment.setViewModelProvider(() -> new ResetPasswordPresentationModule().createViewModel(fragment,
                    ((BaseMoxyFlowFragment<?>) fragment.getParentFragment()).getCicerone().getRouter(),
                    graph.stringProvider(), graph.phoneFormatProvider().get(),
                    new ResetPasswordProviderFactory().createProvider(graph.apiBuilder()), graph.authProvider()));
        });
    }
}

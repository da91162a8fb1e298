/*
 * Fills the members of the sign-up, login and password restore screens from the app's graph. It
 * does this by putting one injector per class into a shared map, keyed by the exact class of the
 * object it fills. Each injector casts its target, sets plain fields at once and gives the
 * fragment a presenter or view model provider. The lambdas inside those providers call the graph
 * and walk the fragment tree only when the provider is run, so by then the fragment must be
 * attached under its flow. flowRouter supplies the router for the two login screens, while the
 * password steps read their parent directly.
 */
package com.zenberel.delivery.client.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.Router;
import com.zenberel.delivery.client.login_ui.person.LoginPersonFragment;
import com.zenberel.delivery.client.login_ui.person.LoginPersonPresenterFactory;
import com.zenberel.delivery.client.login_ui.restore.person.RestorePersonPasswordFlowFragment;
import com.zenberel.delivery.client.login_ui.restore.person.RestorePersonPasswordFlowPresenterFactory;
import com.zenberel.delivery.client.login_ui.restore.person.RestorePersonPasswordScreens;
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptFragment;
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptPresenter;
import com.zenberel.delivery.client.login_ui.restore.person.password.PasswordStepListener;
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptFragment;
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptPresenterCreator;
import com.zenberel.delivery.client.login_ui.restore.person.sms_code.SmsCodeFragment;
import com.zenberel.delivery.client.login_ui.store.EmailPromptFragment;
import com.zenberel.delivery.client.login_ui.store.LoginStoreFragment;
import com.zenberel.delivery.client.login_ui.store.LoginStorePresenterFactory;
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
import ru.mibetec.base.ui.base.BaseMoxyFragment;
import ru.mibetec.client.model.auth.OtpRetriever;
import ru.mibetec.client.model.auth.local.CredentialsStorage;
import ru.mibetec.model.reset_password.ResetPasswordFragment;
import ru.mibetec.model.reset_password.ResetPasswordPresentationModule;
import ru.mibetec.model.reset_password.ResetPasswordProviderFactory;

/**
 * Members of the login, sign-up and password screens, taken from the app's graph.
 */
final class AuthInjectors {

    /**
     * Not instantiable; everything here is static.
     */
    private AuthInjectors() {
    }

    /** The router of the nearest flow that holds the fragment. */
    private static Router flowRouter(Fragment fragment) {
        // The search starts at the parent, so a flow fragment passed in gets the router of an
        // enclosing flow, not its own.
        Fragment parent = fragment.getParentFragment();
        // The fragment must sit somewhere below a BaseMoxyFlowFragment: the loop has no other
        // exit, and on passing the top of the tree parent becomes null and the next
        // getParentFragment call throws.
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        // With a chain of login fragment, then a plain container, then a flow, the container is
        // skipped and the flow's Cicerone router is returned.
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }

    /**
     * A later put for the same class replaces the earlier one, so each class must be registered
     * only once across all register methods that share this map.
     */
    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        // The activity only needs its config provider, set directly at injection time.
        injectors.put(RegistrationActivity.class, target -> ((RegistrationActivity) target).appConfigProvider = graph.appConfigProvider());
        injectors.put(RegistrationFlowFragment.class, target -> {
            RegistrationFlowFragment fragment = (RegistrationFlowFragment) target;
            // Registration credentials are kept in their own private preferences file named
            // "registration", apart from other stored credentials. A new CredentialsStorage and
            // OtpRetriever are made each time the provider is run.
            fragment.setPresenterProvider(() -> new RegistrationFlowPresenterFactory().createPresenter(fragment,
                    new RegistrationScreens(), graph.authProvider(),
                    new CredentialsStorage(graph.context().getSharedPreferences("registration", Context.MODE_PRIVATE)),
                    graph.appConfigProvider(), graph.firebaseConfigProvider(), graph.surveyProvider(),
                    new OtpRetriever(), graph.stringProvider()));
        });
        injectors.put(PhoneFragment.class, target -> {
            PhoneFragment fragment = (PhoneFragment) target;
            fragment.authProvider = graph.authProvider();
            // phoneFormatProvider is itself a provider, and get() is called at each use here
            // rather than once per screen.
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
        injectors.put(LoginPersonFragment.class, target -> {
            LoginPersonFragment fragment = (LoginPersonFragment) target;
            fragment.phoneFormatUtils = graph.phoneFormatProvider().get();
            // flowRouter runs inside the provider, not at injection, so the fragment's parent
            // chain is read when the presenter is first created.
            fragment.setPresenterProvider(() -> new LoginPersonPresenterFactory().createPresenter(flowRouter(fragment),
                    new RestorePersonPasswordScreens(), graph.stringProvider(), graph.authProvider(), graph.phoneFormatProvider().get()));
        });
        injectors.put(LoginStoreFragment.class, target -> {
            LoginStoreFragment fragment = (LoginStoreFragment) target;
            // The store login navigates with the email prompt's single Screens instance instead of
            // a new screens object per presenter.
            fragment.setPresenterProvider(() -> new LoginStorePresenterFactory().createPresenter(flowRouter(fragment),
                    EmailPromptFragment.Screens.INSTANCE, graph.stringProvider(), graph.authProvider()));
        });
        injectors.put(RestorePersonPasswordFlowFragment.class, target -> {
            RestorePersonPasswordFlowFragment fragment = (RestorePersonPasswordFlowFragment) target;
            // Unlike the login screens, the restore flow passes itself to the factory rather than
            // a router.
            fragment.setPresenterProvider(() -> new RestorePersonPasswordFlowPresenterFactory().providePresenter(fragment,
                    new RestorePersonPasswordScreens(), graph.authProvider()));
        });
        injectors.put(PhonePromptFragment.class, target -> {
            PhonePromptFragment fragment = (PhonePromptFragment) target;
            fragment.phoneFormatUtils = graph.phoneFormatProvider().get();
            fragment.setPresenterProvider(() -> new PhonePromptPresenterCreator().createPresenter(graph.stringProvider(), fragment,
                    graph.authProvider(), graph.phoneFormatProvider().get()));
        });
        injectors.put(SmsCodeFragment.class, target -> {
            SmsCodeFragment fragment = (SmsCodeFragment) target;
            fragment.authProvider = graph.authProvider();
            fragment.strings = graph.stringProvider();
        });
        injectors.put(NewPasswordPromptFragment.class, target -> {
            NewPasswordPromptFragment fragment = (NewPasswordPromptFragment) target;
            // The new password step reports to its direct parent's presenter. That parent must be
            // a BaseMoxyFragment whose presenter implements PasswordStepListener, or the casts
            // fail when the presenter is built.
            fragment.setPresenterProvider(() -> new NewPasswordPromptPresenter(graph.stringProvider(),
                    (PasswordStepListener) ((BaseMoxyFragment<?>) fragment.getParentFragment()).getPresenter()));
        });
        injectors.put(ResetPasswordFragment.class, target -> {
            ResetPasswordFragment fragment = (ResetPasswordFragment) target;
            // Here the direct parent must itself be the flow fragment, since, unlike flowRouter,
            // no search up the tree is made. A reset password provider is built from the graph's
            // API builder each time a view model is created.
            fragment.setViewModelProvider(() -> new ResetPasswordPresentationModule().createViewModel(fragment,
                    ((BaseMoxyFlowFragment<?>) fragment.getParentFragment()).getCicerone().getRouter(),
                    graph.stringProvider(), graph.phoneFormatProvider().get(),
                    new ResetPasswordProviderFactory().createProvider(graph.apiBuilder()), graph.authProvider()));
        });
    }
}

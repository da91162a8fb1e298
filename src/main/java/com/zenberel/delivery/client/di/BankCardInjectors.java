/*
 * Registers injectors for the order confirmation, the profile payment methods and the card phone
 * check into the same class-keyed map as the other injector sets. The order confirmation receives
 * every dependency as a supplier, so the graph is asked only when its presenter factory resolves
 * them. The payment methods flow gets a root screen that opens the list fragment. The list's
 * presenter reports through a coordinator that forwards to the flow's presenter, while the phone
 * check gets its presenter built during injection.
 */
package com.zenberel.delivery.client.di;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider;
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment;
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragmentMembersInjector;
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationModule;
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationPresenterFactory;
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationProviderFactory;
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileCoordinator;
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileFragment;
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfilePresenter;
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsViewItemMapper;
import com.zenberel.delivery.client.ui.payment.payment_method.root.PaymentMethodsProfileFlowFragment;
import com.zenberel.delivery.client.ui.payment.payment_method.root.PaymentMethodsProfileFlowPresenter;
import com.zenberel.delivery.client.ui.payment.payment_method.root.PresenterFactory;
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationFragment;
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationPresenterFactory;

import java.util.Map;
import java.util.function.Consumer;

import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandler;
import ru.mibetec.base.ui.base.BaseMoxyFragment;
import ru.mibetec.client.model.auth.OtpRetriever;
import ru.mibetec.model.paymentmethod.PaymentMethodProvider;

/**
 * Members of the screens that show or pay by the client's saved cards (the order confirmation, the
 * profile's payment methods, the phone check before a card payment), taken from the app's graph;
 * they share its one bank card provider.
 */
final class BankCardInjectors {

    /**
     * Holds only the static register and coordinator helpers.
     */
    private BankCardInjectors() {
    }

    static void register(Map<Class<?>, Consumer<Object>> injectors, AppComponentProvider graph) {
        injectors.put(ComposeOrderConfirmationFragment.class, target -> {
            ComposeOrderConfirmationFragment fragment = (ComposeOrderConfirmationFragment) target;
            // One module object serves both the presenter factory and the provider factory below.
            ComposeOrderConfirmationModule module = new ComposeOrderConfirmationModule();
            ComposeOrderConfirmationFragmentMembersInjector.injectNavigator(fragment, graph.detailOrderIntentFactory());
            ComposeOrderConfirmationFragmentMembersInjector.injectInteractor(fragment, graph.stringProvider());
            // Method references defer each graph call. GlobalApiErrorHandler::new and the
            // PhoneNumberValidationProvider lambda make a new object each time they are asked, and
            // () -> fragment passes this fragment itself as the view.
            ComposeOrderConfirmationFragmentMembersInjector.injectViewModelProvider(fragment, ComposeOrderConfirmationPresenterFactory.create(module,
                    () -> fragment,
                    graph::country,
                    graph::appConfigProvider,
                    graph::firebaseConfigProvider,
                    graph::ordersProvider,
                    graph::bankCardProvider,
                    graph::surveyProvider,
                    () -> new PhoneNumberValidationProvider(graph.authProvider()),
                    () -> graph.phoneFormatProvider().get(),
                    graph::stringProvider,
                    GlobalApiErrorHandler::new,
                    graph::dateFormatter,
                    graph::clock,
                    graph::authProvider,
                    ComposeOrderConfirmationProviderFactory.create(module, () -> fragment),
                    graph::currencyFormatProvider,
                    graph::regionProvider,
                    graph::composeOrderInfoProvider));
        });
        injectors.put(PaymentMethodsProfileFlowFragment.class, target -> {
            PaymentMethodsProfileFlowFragment fragment = (PaymentMethodsProfileFlowFragment) target;
            // The root screen uses Cicerone's FragmentScreen with no key and clearContainer set to
            // true. Its creator ignores the factory argument and builds a new
            // PaymentMethodsProfileFragment.
            fragment.setPresenterProvider(() -> new PresenterFactory().createPresenter(fragment,
                    () -> FragmentScreen.Companion.invoke(null, true, factory -> PaymentMethodsProfileFragment.Factory.create())));
        });
        injectors.put(PaymentMethodsProfileFragment.class, target -> {
            PaymentMethodsProfileFragment fragment = (PaymentMethodsProfileFragment) target;
            // coordinator(fragment) runs when the presenter is created and reads the parent's
            // presenter at that moment, so the list must already be inside the flow fragment.
            fragment.setPresenterProvider(() -> new PaymentMethodsProfilePresenter(
                    coordinator(fragment),
                    graph.stringProvider(),
                    graph.bankCardProvider(),
                    graph.authProvider(),
                    new PaymentMethodsViewItemMapper(graph.stringProvider(), graph.currencyFormatProvider(), graph.authProvider(), graph.appConfigProvider()),
                    new PaymentMethodProvider(graph.authProvider(), graph.appConfigProvider())));
        });
        injectors.put(PhoneNumberValidationFragment.class, target -> {
            PhoneNumberValidationFragment fragment = (PhoneNumberValidationFragment) target;
            fragment.strings = graph.stringProvider();
            // Unlike the other screens, the presenter is built during injection and assigned
            // directly, so its dependencies are read at once instead of through a provider. The
            // OtpRetriever and PhoneNumberValidationProvider are new for each injection.
            fragment.presenter = new PhoneNumberValidationPresenterFactory().createPresenter(
                    graph.stringProvider(),
                    graph.phoneFormatProvider().get(),
                    new OtpRetriever(),
                    graph.appConfigProvider(),
                    graph.bankCardProvider(),
                    new PhoneNumberValidationProvider(graph.authProvider()),
                    fragment,
                    graph.authProvider());
        });
    }

    /**
     * The payment methods list reports to the flow that holds it: progress, errors and messages
     * show over the flow; its add button opens the same card binding as the list's add-card row.
     */
    private static PaymentMethodsProfileCoordinator coordinator(PaymentMethodsProfileFragment fragment) {
        // requireParentFragment throws if the list has no parent, and the cast requires that
        // parent's presenter to be the flow presenter. The lookup happens once, so the anonymous
        // coordinator keeps that one flow presenter for its whole life.
        PaymentMethodsProfileFlowPresenter flow =
                (PaymentMethodsProfileFlowPresenter) ((BaseMoxyFragment<?>) fragment.requireParentFragment()).getPresenter();
        return new PaymentMethodsProfileCoordinator() {
            @Override
            public void showProgress(String caption) {
                // The progress caption becomes the flow's loading text.
                flow.showLoading(caption);
            }

            @Override
            public void hideProgress() {
                flow.hideProgress();
            }

            @Override
            public void showError(String text) {
                flow.showError(text);
            }

            @Override
            public void showMessage(String text) {
                // Plain messages are shown as the flow's success notice.
                flow.showSuccess(text);
            }

            @Override
            public void onAddCardClick() {
                // Calls into the list fragment's own presenter rather than the flow, so the add
                // button and the list row share onAddBankCardClick.
                fragment.getPresenter().onAddBankCardClick();
            }
        };
    }
}

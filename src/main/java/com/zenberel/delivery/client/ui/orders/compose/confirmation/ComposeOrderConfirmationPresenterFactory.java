/*
 * Dagger factory that builds the order confirmation presenter from the confirmation module and
 * eighteen injected dependencies. These run from the fragment, country and region to orders, bank
 * cards, surveys, auth and several formatting helpers. The constructor and create store one
 * provider per dependency. get() resolves every provider in a fixed order and hands the instances
 * to the static providePresenter, which delegates to the module and rejects a null result. Nothing
 * is cached, so each get() makes a fresh round of provider calls and returns whatever the module
 * builds from them.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation;

import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import phoneformat.PhoneFormatUtils;
import time.Clock;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract;
import ru.mibetec.base.utils.SpanFormatter;
import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.bank_card.BankCardProvider;
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;
import ru.mibetec.model.survey.SurveyProviderContract;
import currency.CurrencyFormatProvider;
import ru.mibetec.base.strings.StringProvider;

public final class ComposeOrderConfirmationPresenterFactory implements Factory<ComposeOrderConfirmationPresenter> {
    /**
     * Held directly rather than through a Provider, so the same module instance serves every get()
     * call.
     */
    private final ComposeOrderConfirmationModule module;
    /**
     * Supplies the fragment the presenter is built against; it is resolved first in get(), so a
     * failure here stops the build before any other dependency is requested.
     */
    private final Provider<ComposeOrderConfirmationFragment> fragmentProvider;
    private final Provider<Country> countryProvider;
    private final Provider<AppConfigProvider2> appConfigProvider;
    private final Provider<FirebaseConfigProviderContract> firebaseConfigProvider;
    /**
     * orderProvider yields OrdersProvider, while orderInfoProvider yields
     * ComposeOrderInfoProvider; despite the similar names they are separate types.
     */
    private final Provider<OrdersProvider> orderProvider;
    private final Provider<BankCardProvider> bankCardProvider;
    private final Provider<SurveyProviderContract> surveyProvider;
    private final Provider<PhoneNumberValidationProvider> phoneNumberValidatorProvider;
    private final Provider<PhoneFormatUtils> phoneFormatUtilsProvider;
    /**
     * The fragment receives a StringProvider separately through
     * ComposeOrderConfirmationFragmentMembersInjector; this field serves only the presenter.
     */
    private final Provider<StringProvider> stringsProvider;
    private final Provider<GlobalApiErrorHandlerContract> errorHandlerProvider;
    private final Provider<DateFormatter2> dateFormatterProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<AuthProviderContract> authProvider;
    /**
     * SpanFormatter is also the type that ComposeOrderConfirmationProviderFactory produces from
     * the same module and fragment.
     */
    private final Provider<SpanFormatter> spanFormatterProvider;
    private final Provider<CurrencyFormatProvider> currencyFormatProvider;
    private final Provider<Region2> regionProvider;
    private final Provider<ComposeOrderInfoProvider> orderInfoProvider;

    /**
     * Only assigns the fields and checks none of them; a null provider shows up later as a
     * NullPointerException when get() calls it.
     */
    public ComposeOrderConfirmationPresenterFactory(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> fragmentProvider, Provider<Country> countryProvider, Provider<AppConfigProvider2> appConfigProvider, Provider<FirebaseConfigProviderContract> firebaseConfigProvider, Provider<OrdersProvider> orderProvider, Provider<BankCardProvider> bankCardProvider, Provider<SurveyProviderContract> surveyProvider, Provider<PhoneNumberValidationProvider> phoneNumberValidatorProvider, Provider<PhoneFormatUtils> phoneFormatUtilsProvider, Provider<StringProvider> stringsProvider, Provider<GlobalApiErrorHandlerContract> errorHandlerProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<Clock> clockProvider, Provider<AuthProviderContract> authProvider, Provider<SpanFormatter> spanFormatterProvider, Provider<CurrencyFormatProvider> currencyFormatProvider, Provider<Region2> regionProvider, Provider<ComposeOrderInfoProvider> orderInfoProvider) {
        this.module = composeOrderConfirmationModule;
        this.fragmentProvider = fragmentProvider;
        this.countryProvider = countryProvider;
        this.appConfigProvider = appConfigProvider;
        this.firebaseConfigProvider = firebaseConfigProvider;
        this.orderProvider = orderProvider;
        this.bankCardProvider = bankCardProvider;
        this.surveyProvider = surveyProvider;
        this.phoneNumberValidatorProvider = phoneNumberValidatorProvider;
        this.phoneFormatUtilsProvider = phoneFormatUtilsProvider;
        this.stringsProvider = stringsProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.clockProvider = clockProvider;
        this.authProvider = authProvider;
        this.spanFormatterProvider = spanFormatterProvider;
        this.currencyFormatProvider = currencyFormatProvider;
        this.regionProvider = regionProvider;
        this.orderInfoProvider = orderInfoProvider;
    }

    /**
     * Parameter order here must match both the module's providePresenter and the argument list
     * built in get(). Callers that already hold instances can use this directly and skip the
     * providers; a null presenter from the module ends in a NullPointerException rather than a
     * null return.
     */
    public static ComposeOrderConfirmationPresenter providePresenter(ComposeOrderConfirmationModule composeOrderConfirmationModule, ComposeOrderConfirmationFragment composeOrderConfirmationFragment, Country country, AppConfigProvider2 appConfigProvider2, FirebaseConfigProviderContract firebaseConfigProviderContract, OrdersProvider ordersProvider, BankCardProvider bankCardProvider, SurveyProviderContract surveyProviderContract, PhoneNumberValidationProvider phoneNumberValidator, PhoneFormatUtils phoneFormatUtils, StringProvider stringProvider, GlobalApiErrorHandlerContract globalApiErrorHandlerContract, DateFormatter2 dateFormatter2, Clock clock, AuthProviderContract authProviderContract, SpanFormatter spanFormatter, CurrencyFormatProvider currencyFormatProvider, Region2 region2, ComposeOrderInfoProvider composeOrderInfoProvider) {
        // The module's result goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(composeOrderConfirmationModule.providePresenter(composeOrderConfirmationFragment, country, appConfigProvider2, firebaseConfigProviderContract, ordersProvider, bankCardProvider, surveyProviderContract, phoneNumberValidator, phoneFormatUtils, stringProvider, globalApiErrorHandlerContract, dateFormatter2, clock, authProviderContract, spanFormatter, currencyFormatProvider, region2, composeOrderInfoProvider));
    }

    /**
     * Static counterpart of the constructor: it takes the same nineteen arguments in the same
     * order and makes a new factory on each call.
     */
    public static ComposeOrderConfirmationPresenterFactory create(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> fragmentProvider, Provider<Country> countryProvider, Provider<AppConfigProvider2> appConfigProvider, Provider<FirebaseConfigProviderContract> firebaseConfigProvider, Provider<OrdersProvider> orderProvider, Provider<BankCardProvider> bankCardProvider, Provider<SurveyProviderContract> surveyProvider, Provider<PhoneNumberValidationProvider> phoneNumberValidatorProvider, Provider<PhoneFormatUtils> phoneFormatUtilsProvider, Provider<StringProvider> stringsProvider, Provider<GlobalApiErrorHandlerContract> errorHandlerProvider, Provider<DateFormatter2> dateFormatterProvider, Provider<Clock> clockProvider, Provider<AuthProviderContract> authProvider, Provider<SpanFormatter> spanFormatterProvider, Provider<CurrencyFormatProvider> currencyFormatProvider, Provider<Region2> regionProvider, Provider<ComposeOrderInfoProvider> orderInfoProvider) {
        return new ComposeOrderConfirmationPresenterFactory(composeOrderConfirmationModule, fragmentProvider, countryProvider, appConfigProvider, firebaseConfigProvider, orderProvider, bankCardProvider, surveyProvider, phoneNumberValidatorProvider, phoneFormatUtilsProvider, stringsProvider, errorHandlerProvider, dateFormatterProvider, clockProvider, authProvider, spanFormatterProvider, currencyFormatProvider, regionProvider, orderInfoProvider);
    }

    /**
     * Each call invokes every provider once, left to right in field order, and makes a new request
     * to the module; if any provider throws, later providers are not called and no presenter is
     * produced.
     */
    @Override
    public ComposeOrderConfirmationPresenter get() {
        // A provider that returns null passes that null on to the module unchecked; only a null
        // presenter coming back from the module is rejected.
        return providePresenter(this.module, this.fragmentProvider.get(), this.countryProvider.get(), this.appConfigProvider.get(), this.firebaseConfigProvider.get(), this.orderProvider.get(), this.bankCardProvider.get(), this.surveyProvider.get(), this.phoneNumberValidatorProvider.get(), this.phoneFormatUtilsProvider.get(), this.stringsProvider.get(), this.errorHandlerProvider.get(), this.dateFormatterProvider.get(), this.clockProvider.get(), this.authProvider.get(), this.spanFormatterProvider.get(), this.currencyFormatProvider.get(), this.regionProvider.get(), this.orderInfoProvider.get());
    }
}

package com.zenberel.delivery.client.ui.orders.compose.confirmation;

import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import di.PresenterProvider;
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

/**
 * Gathers the eighteen dependencies of the confirmation presenter, including its own fragment, and
 * hands them to the module in one fixed order.
 */
public final class ComposeOrderConfirmationPresenterFactory implements Factory<ComposeOrderConfirmationPresenter> {
    private final ComposeOrderConfirmationModule module;
    private final PresenterProvider<ComposeOrderConfirmationFragment> fragmentProvider;
    private final PresenterProvider<Country> countryProvider;
    private final PresenterProvider<AppConfigProvider2> appConfigProvider;
    private final PresenterProvider<FirebaseConfigProviderContract> firebaseConfigProvider;
    private final PresenterProvider<OrdersProvider> orderProvider;
    private final PresenterProvider<BankCardProvider> bankCardProvider;
    private final PresenterProvider<SurveyProviderContract> surveyProvider;
    private final PresenterProvider<PhoneNumberValidator> phoneNumberValidatorProvider;
    /**
     * Field names do not match what they hold. serviceProvider gives PhoneFormatUtils,
     * interactorProvider gives StringProvider, analyticsProvider gives Clock, utilsProvider gives
     * SpanFormatter, and experimentProvider gives CurrencyFormatProvider.
     */
    private final PresenterProvider<PhoneFormatUtils> serviceProvider;
    private final PresenterProvider<StringProvider> interactorProvider;
    private final PresenterProvider<GlobalApiErrorHandlerContract> errorHandlerProvider;
    private final PresenterProvider<DateFormatter2> dateFormatterProvider;
    private final PresenterProvider<Clock> analyticsProvider;
    private final PresenterProvider<AuthProviderContract> authProvider;
    private final PresenterProvider<SpanFormatter> utilsProvider;
    private final PresenterProvider<CurrencyFormatProvider> experimentProvider;
    private final PresenterProvider<Region2> regionProvider;
    private final PresenterProvider<ComposeOrderInfoProvider> orderInfoProvider;

    /**
     * This order must match create(), providePresenter() and get(). All eighteen types differ, so
     * a provider passed in the wrong position fails to compile.
     */
    public ComposeOrderConfirmationPresenterFactory(ComposeOrderConfirmationModule composeOrderConfirmationModule, PresenterProvider<ComposeOrderConfirmationFragment> presenterProvider, PresenterProvider<Country> presenterProvider2, PresenterProvider<AppConfigProvider2> presenterProvider3, PresenterProvider<FirebaseConfigProviderContract> presenterProvider4, PresenterProvider<OrdersProvider> presenterProvider5, PresenterProvider<BankCardProvider> presenterProvider6, PresenterProvider<SurveyProviderContract> presenterProvider7, PresenterProvider<PhoneNumberValidator> presenterProvider8, PresenterProvider<PhoneFormatUtils> presenterProvider9, PresenterProvider<StringProvider> presenterProvider10, PresenterProvider<GlobalApiErrorHandlerContract> presenterProvider11, PresenterProvider<DateFormatter2> presenterProvider12, PresenterProvider<Clock> presenterProvider13, PresenterProvider<AuthProviderContract> presenterProvider14, PresenterProvider<SpanFormatter> presenterProvider15, PresenterProvider<CurrencyFormatProvider> presenterProvider16, PresenterProvider<Region2> presenterProvider17, PresenterProvider<ComposeOrderInfoProvider> presenterProvider18) {
        this.module = composeOrderConfirmationModule;
        this.fragmentProvider = presenterProvider;
        this.countryProvider = presenterProvider2;
        this.appConfigProvider = presenterProvider3;
        this.firebaseConfigProvider = presenterProvider4;
        this.orderProvider = presenterProvider5;
        this.bankCardProvider = presenterProvider6;
        this.surveyProvider = presenterProvider7;
        this.phoneNumberValidatorProvider = presenterProvider8;
        this.serviceProvider = presenterProvider9;
        this.interactorProvider = presenterProvider10;
        this.errorHandlerProvider = presenterProvider11;
        this.dateFormatterProvider = presenterProvider12;
        this.analyticsProvider = presenterProvider13;
        this.authProvider = presenterProvider14;
        this.utilsProvider = presenterProvider15;
        this.experimentProvider = presenterProvider16;
        this.regionProvider = presenterProvider17;
        this.orderInfoProvider = presenterProvider18;
    }

    /**
     * Static entry for callers holding ready instances. Arguments go to the module unchanged and
     * in the same order.
     */
    public static ComposeOrderConfirmationPresenter providePresenter(ComposeOrderConfirmationModule composeOrderConfirmationModule, ComposeOrderConfirmationFragment composeOrderConfirmationFragment, Country country, AppConfigProvider2 appConfigProvider2, FirebaseConfigProviderContract firebaseConfigProviderContract, OrdersProvider ordersProvider, BankCardProvider bankCardProvider, SurveyProviderContract surveyProviderContract, PhoneNumberValidator phoneNumberValidator, PhoneFormatUtils phoneFormatUtils, StringProvider stringProvider, GlobalApiErrorHandlerContract globalApiErrorHandlerContract, DateFormatter2 dateFormatter2, Clock clock, AuthProviderContract authProviderContract, SpanFormatter spanFormatter, CurrencyFormatProvider currencyFormatProvider, Region2 region2, ComposeOrderInfoProvider composeOrderInfoProvider) {
        // The module's result goes through Preconditions.e before the cast to the presenter type.
        return (ComposeOrderConfirmationPresenter) Preconditions.e(composeOrderConfirmationModule.providePresenter(composeOrderConfirmationFragment, country, appConfigProvider2, firebaseConfigProviderContract, ordersProvider, bankCardProvider, surveyProviderContract, phoneNumberValidator, phoneFormatUtils, stringProvider, globalApiErrorHandlerContract, dateFormatter2, clock, authProviderContract, spanFormatter, currencyFormatProvider, region2, composeOrderInfoProvider));
    }

    /**
     * Only forwards to the constructor. Adding a dependency means updating this signature, the
     * constructor, the fields and get() together.
     */
    public static ComposeOrderConfirmationPresenterFactory create(ComposeOrderConfirmationModule composeOrderConfirmationModule, PresenterProvider<ComposeOrderConfirmationFragment> presenterProvider, PresenterProvider<Country> presenterProvider2, PresenterProvider<AppConfigProvider2> presenterProvider3, PresenterProvider<FirebaseConfigProviderContract> presenterProvider4, PresenterProvider<OrdersProvider> presenterProvider5, PresenterProvider<BankCardProvider> presenterProvider6, PresenterProvider<SurveyProviderContract> presenterProvider7, PresenterProvider<PhoneNumberValidator> presenterProvider8, PresenterProvider<PhoneFormatUtils> presenterProvider9, PresenterProvider<StringProvider> presenterProvider10, PresenterProvider<GlobalApiErrorHandlerContract> presenterProvider11, PresenterProvider<DateFormatter2> presenterProvider12, PresenterProvider<Clock> presenterProvider13, PresenterProvider<AuthProviderContract> presenterProvider14, PresenterProvider<SpanFormatter> presenterProvider15, PresenterProvider<CurrencyFormatProvider> presenterProvider16, PresenterProvider<Region2> presenterProvider17, PresenterProvider<ComposeOrderInfoProvider> presenterProvider18) {
        return new ComposeOrderConfirmationPresenterFactory(composeOrderConfirmationModule, presenterProvider, presenterProvider2, presenterProvider3, presenterProvider4, presenterProvider5, presenterProvider6, presenterProvider7, presenterProvider8, presenterProvider9, presenterProvider10, presenterProvider11, presenterProvider12, presenterProvider13, presenterProvider14, presenterProvider15, presenterProvider16, presenterProvider17, presenterProvider18);
    }

    @Override
    public ComposeOrderConfirmationPresenter get() {
        // All eighteen providers are resolved on every call, in parameter order. If any provider
        // throws, no presenter is built and the rest are not asked.
        return providePresenter(this.module, this.fragmentProvider.get(), this.countryProvider.get(), this.appConfigProvider.get(), this.firebaseConfigProvider.get(), this.orderProvider.get(), this.bankCardProvider.get(), this.surveyProvider.get(), this.phoneNumberValidatorProvider.get(), this.serviceProvider.get(), this.interactorProvider.get(), this.errorHandlerProvider.get(), this.dateFormatterProvider.get(), this.analyticsProvider.get(), this.authProvider.get(), this.utilsProvider.get(), this.experimentProvider.get(), this.regionProvider.get(), this.orderInfoProvider.get());
    }
}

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

/**
 * Gathers the eighteen dependencies of the confirmation presenter, including its own fragment, and
 * hands them to the module in one fixed order.
 */
public final class ComposeOrderConfirmationPresenterFactory implements Factory<ComposeOrderConfirmationPresenter> {
    private final ComposeOrderConfirmationModule module;
    private final Provider<ComposeOrderConfirmationFragment> fragmentProvider;
    private final Provider<Country> countryProvider;
    private final Provider<AppConfigProvider2> appConfigProvider;
    private final Provider<FirebaseConfigProviderContract> firebaseConfigProvider;
    private final Provider<OrdersProvider> orderProvider;
    private final Provider<BankCardProvider> bankCardProvider;
    private final Provider<SurveyProviderContract> surveyProvider;
    private final Provider<PhoneNumberValidationProvider> phoneNumberValidatorProvider;
    /**
     * Field names do not match what they hold. serviceProvider gives PhoneFormatUtils,
     * interactorProvider gives StringProvider, analyticsProvider gives Clock, utilsProvider gives
     * SpanFormatter, and experimentProvider gives CurrencyFormatProvider.
     */
    private final Provider<PhoneFormatUtils> serviceProvider;
    private final Provider<StringProvider> interactorProvider;
    private final Provider<GlobalApiErrorHandlerContract> errorHandlerProvider;
    private final Provider<DateFormatter2> dateFormatterProvider;
    private final Provider<Clock> analyticsProvider;
    private final Provider<AuthProviderContract> authProvider;
    private final Provider<SpanFormatter> utilsProvider;
    private final Provider<CurrencyFormatProvider> experimentProvider;
    private final Provider<Region2> regionProvider;
    private final Provider<ComposeOrderInfoProvider> orderInfoProvider;

    /**
     * This order must match create(), providePresenter() and get(). All eighteen types differ, so
     * a provider passed in the wrong position fails to compile.
     */
    public ComposeOrderConfirmationPresenterFactory(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> presenterProvider, Provider<Country> presenterProvider2, Provider<AppConfigProvider2> presenterProvider3, Provider<FirebaseConfigProviderContract> presenterProvider4, Provider<OrdersProvider> presenterProvider5, Provider<BankCardProvider> presenterProvider6, Provider<SurveyProviderContract> presenterProvider7, Provider<PhoneNumberValidationProvider> presenterProvider8, Provider<PhoneFormatUtils> presenterProvider9, Provider<StringProvider> presenterProvider10, Provider<GlobalApiErrorHandlerContract> presenterProvider11, Provider<DateFormatter2> presenterProvider12, Provider<Clock> presenterProvider13, Provider<AuthProviderContract> presenterProvider14, Provider<SpanFormatter> presenterProvider15, Provider<CurrencyFormatProvider> presenterProvider16, Provider<Region2> presenterProvider17, Provider<ComposeOrderInfoProvider> presenterProvider18) {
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
    public static ComposeOrderConfirmationPresenter providePresenter(ComposeOrderConfirmationModule composeOrderConfirmationModule, ComposeOrderConfirmationFragment composeOrderConfirmationFragment, Country country, AppConfigProvider2 appConfigProvider2, FirebaseConfigProviderContract firebaseConfigProviderContract, OrdersProvider ordersProvider, BankCardProvider bankCardProvider, SurveyProviderContract surveyProviderContract, PhoneNumberValidationProvider phoneNumberValidator, PhoneFormatUtils phoneFormatUtils, StringProvider stringProvider, GlobalApiErrorHandlerContract globalApiErrorHandlerContract, DateFormatter2 dateFormatter2, Clock clock, AuthProviderContract authProviderContract, SpanFormatter spanFormatter, CurrencyFormatProvider currencyFormatProvider, Region2 region2, ComposeOrderInfoProvider composeOrderInfoProvider) {
        // The module's result goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(composeOrderConfirmationModule.providePresenter(composeOrderConfirmationFragment, country, appConfigProvider2, firebaseConfigProviderContract, ordersProvider, bankCardProvider, surveyProviderContract, phoneNumberValidator, phoneFormatUtils, stringProvider, globalApiErrorHandlerContract, dateFormatter2, clock, authProviderContract, spanFormatter, currencyFormatProvider, region2, composeOrderInfoProvider));
    }

    /**
     * Only forwards to the constructor. Adding a dependency means updating this signature, the
     * constructor, the fields and get() together.
     */
    public static ComposeOrderConfirmationPresenterFactory create(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> presenterProvider, Provider<Country> presenterProvider2, Provider<AppConfigProvider2> presenterProvider3, Provider<FirebaseConfigProviderContract> presenterProvider4, Provider<OrdersProvider> presenterProvider5, Provider<BankCardProvider> presenterProvider6, Provider<SurveyProviderContract> presenterProvider7, Provider<PhoneNumberValidationProvider> presenterProvider8, Provider<PhoneFormatUtils> presenterProvider9, Provider<StringProvider> presenterProvider10, Provider<GlobalApiErrorHandlerContract> presenterProvider11, Provider<DateFormatter2> presenterProvider12, Provider<Clock> presenterProvider13, Provider<AuthProviderContract> presenterProvider14, Provider<SpanFormatter> presenterProvider15, Provider<CurrencyFormatProvider> presenterProvider16, Provider<Region2> presenterProvider17, Provider<ComposeOrderInfoProvider> presenterProvider18) {
        return new ComposeOrderConfirmationPresenterFactory(composeOrderConfirmationModule, presenterProvider, presenterProvider2, presenterProvider3, presenterProvider4, presenterProvider5, presenterProvider6, presenterProvider7, presenterProvider8, presenterProvider9, presenterProvider10, presenterProvider11, presenterProvider12, presenterProvider13, presenterProvider14, presenterProvider15, presenterProvider16, presenterProvider17, presenterProvider18);
    }

    @Override
    public ComposeOrderConfirmationPresenter get() {
        // All eighteen providers are resolved on every call, in parameter order. If any provider
        // throws, no presenter is built and the rest are not asked.
        return providePresenter(this.module, this.fragmentProvider.get(), this.countryProvider.get(), this.appConfigProvider.get(), this.firebaseConfigProvider.get(), this.orderProvider.get(), this.bankCardProvider.get(), this.surveyProvider.get(), this.phoneNumberValidatorProvider.get(), this.serviceProvider.get(), this.interactorProvider.get(), this.errorHandlerProvider.get(), this.dateFormatterProvider.get(), this.analyticsProvider.get(), this.authProvider.get(), this.utilsProvider.get(), this.experimentProvider.get(), this.regionProvider.get(), this.orderInfoProvider.get());
    }
}

/*
 * Builds an OrdersPagePresenter each time get() is called by reading fourteen providers, casting
 * each value to its expected type, and handing them to the module's createPresenter. The
 * constructor and create only store the module and the providers, and no provider is read before
 * get(). The static createPresenter is the only call into the module in this class and refuses a
 * null presenter. Callers that already hold typed values can use it directly and skip the
 * providers.
 */
package ru.mibetec.client.ui.orders_list.page.order;

import currency.CurrencyFormatProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import maintenance.EventLogger;

import holidays.HolidayProvider;

import phoneformat.PhoneFormatProvider;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.utils.SpanFormatter;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;

import ru.mibetec.base.strings.StringProvider;

import services.AvailableServicesProvider;

import templates.ApiTemplateFormatter;

public final class OrdersPagePresenterFactory implements Factory<OrdersPagePresenter> {
  /**
   * The same module instance serves every get() call, while each provider is asked again on each
   * call.
   */
  private final OrderPagePresenterFactory module;

  /**
   * The casts in get() decide what each provider must return.
   */
  private final Provider appConfigProvider;

  private final Provider firebaseConfigProvider;

  private final Provider orderProvider;

  private final Provider stringsProvider;

  private final Provider fragmentProvider;

  private final Provider dateFormatterProvider;

  private final Provider phoneFormatProvider;

  private final Provider eventLoggerProvider;

  private final Provider currencyFormatProvider;

  private final Provider regionsProvider;

  private final Provider holidayProvider;

  private final Provider apiTemplateFormatterProvider;

  private final Provider spanFormatterProvider;

  private final Provider availableServicesProvider;

  /**
   * The parameter order here, in create and in get() must stay in step. The providers are raw, so
   * a swapped pair still compiles and fails only as a ClassCastException when get() casts the
   * value.
   */
  public OrdersPagePresenterFactory(OrderPagePresenterFactory module,
      Provider appConfigProvider, Provider firebaseConfigProvider,
      Provider orderProvider, Provider stringsProvider,
      Provider fragmentProvider, Provider dateFormatterProvider,
      Provider phoneFormatProvider, Provider eventLoggerProvider,
      Provider currencyFormatProvider, Provider regionsProvider,
      Provider holidayProvider, Provider apiTemplateFormatterProvider,
      Provider spanFormatterProvider, Provider availableServicesProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.orderProvider = orderProvider;
    this.stringsProvider = stringsProvider;
    this.fragmentProvider = fragmentProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.phoneFormatProvider = phoneFormatProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.regionsProvider = regionsProvider;
    this.holidayProvider = holidayProvider;
    this.apiTemplateFormatterProvider = apiTemplateFormatterProvider;
    this.spanFormatterProvider = spanFormatterProvider;
    this.availableServicesProvider = availableServicesProvider;
  }

  /**
   * Static entry that only forwards to the constructor; it reads none of the providers, so
   * building the factory triggers no dependency lookups.
   */
  public static OrdersPagePresenterFactory create(OrderPagePresenterFactory module,
      Provider appConfigProvider, Provider firebaseConfigProvider,
      Provider orderProvider, Provider stringsProvider,
      Provider fragmentProvider, Provider dateFormatterProvider,
      Provider phoneFormatProvider, Provider eventLoggerProvider,
      Provider currencyFormatProvider, Provider regionsProvider,
      Provider holidayProvider, Provider apiTemplateFormatterProvider,
      Provider spanFormatterProvider, Provider availableServicesProvider) {
    return new OrdersPagePresenterFactory(module, appConfigProvider, firebaseConfigProvider, orderProvider, stringsProvider, fragmentProvider, dateFormatterProvider, phoneFormatProvider, eventLoggerProvider, currencyFormatProvider, regionsProvider, holidayProvider, apiTemplateFormatterProvider, spanFormatterProvider, availableServicesProvider);
  }

  /**
   * Passes the already-typed values in the same order to module.createPresenter. Through
   * Preconditions it throws a NullPointerException if the module returns null, so any presenter
   * handed out is non-null.
   */
  public static OrdersPagePresenter createPresenter(OrderPagePresenterFactory module,
      AppConfigProvider2 appConfigProvider, FirebaseConfigProviderContract firebaseConfigProvider,
      OrdersProvider orderProvider, StringProvider strings,
      OrdersPageFragment fragment, DateFormatter2 dateFormatter,
      PhoneFormatProvider phoneFormatProvider, EventLogger eventLogger,
      CurrencyFormatProvider currencyFormatProvider, Region2 regionsProvider,
      HolidayProvider holidayProvider, ApiTemplateFormatter apiTemplateFormatter,
      SpanFormatter spanFormatter, AvailableServicesProvider availableServicesProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(appConfigProvider, firebaseConfigProvider, orderProvider, strings, fragment, dateFormatter, phoneFormatProvider, eventLogger, currencyFormatProvider, regionsProvider, holidayProvider, apiTemplateFormatter, spanFormatter, availableServicesProvider));
  }

  /**
   * Nothing is cached: two get() calls make two module.createPresenter calls.
   */
  @Override
  public OrdersPagePresenter get() {
    // Java evaluates the arguments left to right, so the providers are read in field order, app
    // config first and available services last. A null from any provider passes its cast and
    // reaches the module unchanged; only a null presenter is rejected.
    return createPresenter(module, (AppConfigProvider2) appConfigProvider.get(), (FirebaseConfigProviderContract) firebaseConfigProvider.get(), (OrdersProvider) orderProvider.get(), (StringProvider) stringsProvider.get(), (OrdersPageFragment) fragmentProvider.get(), (DateFormatter2) dateFormatterProvider.get(), (PhoneFormatProvider) phoneFormatProvider.get(), (EventLogger) eventLoggerProvider.get(), (CurrencyFormatProvider) currencyFormatProvider.get(), (Region2) regionsProvider.get(), (HolidayProvider) holidayProvider.get(), (ApiTemplateFormatter) apiTemplateFormatterProvider.get(), (SpanFormatter) spanFormatterProvider.get(), (AvailableServicesProvider) availableServicesProvider.get());
  }
}

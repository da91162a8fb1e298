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

/**
 * Builds OrdersPagePresenter by pulling fourteen dependencies from providers and passing them to
 * the module. No instance is cached here, so every get() calls the module again.
 */
public final class OrdersPagePresenterFactory implements Factory<OrdersPagePresenter> {
  private final OrderPagePresenterFactory module;

  /**
   * Field names do not match the types these fields yield. For example, navigatorProvider supplies
   * a StringProvider. The casts in get() decide what each provider must return.
   */
  private final Provider appConfigProvider;

  private final Provider contractProvider;

  private final Provider orderStoreProvider;

  private final Provider navigatorProvider;

  private final Provider fragmentProvider;

  private final Provider dateFormatterProvider;

  private final Provider resourceManagerProvider;

  private final Provider eventLoggerProvider;

  private final Provider analyticsProvider;

  private final Provider regionRepositoryProvider;

  private final Provider dialogManagerProvider;

  private final Provider sessionStorageProvider;

  private final Provider uiHelperProvider;

  private final Provider clipboardHelperProvider;

  /**
   * All fourteen providers share one type, so the compiler cannot catch two that are swapped. The
   * argument order must match the createPresenter parameters exactly.
   */
  public OrdersPagePresenterFactory(OrderPagePresenterFactory module,
      Provider appConfigProvider, Provider contractProvider,
      Provider orderStoreProvider, Provider navigatorProvider,
      Provider fragmentProvider, Provider dateFormatterProvider,
      Provider resourceManagerProvider, Provider eventLoggerProvider,
      Provider analyticsProvider, Provider regionRepositoryProvider,
      Provider dialogManagerProvider, Provider sessionStorageProvider,
      Provider uiHelperProvider, Provider clipboardHelperProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.contractProvider = contractProvider;
    this.orderStoreProvider = orderStoreProvider;
    this.navigatorProvider = navigatorProvider;
    this.fragmentProvider = fragmentProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.uiHelperProvider = uiHelperProvider;
    this.clipboardHelperProvider = clipboardHelperProvider;
  }

  /**
   * Same positional contract as the constructor: the providers must come in this exact order.
   */
  public static OrdersPagePresenterFactory create(OrderPagePresenterFactory module,
      Provider appConfigProvider, Provider contractProvider,
      Provider orderStoreProvider, Provider navigatorProvider,
      Provider fragmentProvider, Provider dateFormatterProvider,
      Provider resourceManagerProvider, Provider eventLoggerProvider,
      Provider analyticsProvider, Provider regionRepositoryProvider,
      Provider dialogManagerProvider, Provider sessionStorageProvider,
      Provider uiHelperProvider, Provider clipboardHelperProvider) {
    return new OrdersPagePresenterFactory(module, appConfigProvider, contractProvider, orderStoreProvider, navigatorProvider, fragmentProvider, dateFormatterProvider, resourceManagerProvider, eventLoggerProvider, analyticsProvider, regionRepositoryProvider, dialogManagerProvider, sessionStorageProvider, uiHelperProvider, clipboardHelperProvider);
  }

  /**
   * Takes dependencies that are already resolved, so no provider lookups happen. Arguments reach
   * the module in the same order they arrive here.
   */
  public static OrdersPagePresenter createPresenter(OrderPagePresenterFactory module,
      AppConfigProvider2 appConfigProvider, FirebaseConfigProviderContract contractProvider,
      OrdersProvider orderStoreProvider, StringProvider navigatorProvider,
      OrdersPageFragment fragmentProvider, DateFormatter2 dateFormatterProvider,
      PhoneFormatProvider resourceManagerProvider, EventLogger eventLoggerProvider,
      CurrencyFormatProvider analyticsProvider, Region2 regionRepositoryProvider,
      HolidayProvider dialogManagerProvider, ApiTemplateFormatter sessionStorageProvider,
      SpanFormatter uiHelperProvider, AvailableServicesProvider clipboardHelperProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(appConfigProvider, contractProvider, orderStoreProvider, navigatorProvider, fragmentProvider, dateFormatterProvider, resourceManagerProvider, eventLoggerProvider, analyticsProvider, regionRepositoryProvider, dialogManagerProvider, sessionStorageProvider, uiHelperProvider, clipboardHelperProvider));
  }

  @Override
  public OrdersPagePresenter get() {
    // The providers are read left to right before the module is called. A provider that returns
    // the wrong type fails here with ClassCastException, not inside the module.
    return createPresenter(module, (AppConfigProvider2) appConfigProvider.get(), (FirebaseConfigProviderContract) contractProvider.get(), (OrdersProvider) orderStoreProvider.get(), (StringProvider) navigatorProvider.get(), (OrdersPageFragment) fragmentProvider.get(), (DateFormatter2) dateFormatterProvider.get(), (PhoneFormatProvider) resourceManagerProvider.get(), (EventLogger) eventLoggerProvider.get(), (CurrencyFormatProvider) analyticsProvider.get(), (Region2) regionRepositoryProvider.get(), (HolidayProvider) dialogManagerProvider.get(), (ApiTemplateFormatter) sessionStorageProvider.get(), (SpanFormatter) uiHelperProvider.get(), (AvailableServicesProvider) clipboardHelperProvider.get());
  }
}

package ru.mibetec.client.ui.orders_list.page.recipient_point;

import currency.CurrencyFormatProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import maintenance.EventLogger;

import phoneformat.PhoneFormatProvider;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.model.order.RecipientPointProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;

import ru.mibetec.base.strings.StringProvider;

/**
 * Builds RecipientPointsPagePresenter from nine providers through RecipientPointsPageModule. Each
 * get() calls the module again, with no caching here.
 */
public final class RecipientPointsPagePresenterFactory implements Factory<RecipientPointsPagePresenter> {
  private final RecipientPointsPageModule module;

  private final Provider contractProvider;

  private final Provider recipientStoreProvider;

  private final Provider navigatorProvider;

  private final Provider fragmentProvider;

  private final Provider dateFormatterProvider;

  private final Provider resourceManagerProvider;

  private final Provider eventLoggerProvider;

  private final Provider analyticsProvider;

  private final Provider regionRepositoryProvider;

  /**
   * All providers share one type, so their order is positional only. A swap still compiles and
   * only fails later, as ClassCastException in get().
   */
  public RecipientPointsPagePresenterFactory(RecipientPointsPageModule module,
      Provider contractProvider, Provider recipientStoreProvider,
      Provider navigatorProvider, Provider fragmentProvider,
      Provider dateFormatterProvider, Provider resourceManagerProvider,
      Provider eventLoggerProvider, Provider analyticsProvider,
      Provider regionRepositoryProvider) {
    this.module = module;
    this.contractProvider = contractProvider;
    this.recipientStoreProvider = recipientStoreProvider;
    this.navigatorProvider = navigatorProvider;
    this.fragmentProvider = fragmentProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
  }

  public static RecipientPointsPagePresenterFactory create(RecipientPointsPageModule module,
      Provider contractProvider, Provider recipientStoreProvider,
      Provider navigatorProvider, Provider fragmentProvider,
      Provider dateFormatterProvider, Provider resourceManagerProvider,
      Provider eventLoggerProvider, Provider analyticsProvider,
      Provider regionRepositoryProvider) {
    return new RecipientPointsPagePresenterFactory(module, contractProvider, recipientStoreProvider, navigatorProvider, fragmentProvider, dateFormatterProvider, resourceManagerProvider, eventLoggerProvider, analyticsProvider, regionRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved. The nine arguments reach the module in the order
   * declared here.
   */
  public static RecipientPointsPagePresenter createPresenter(RecipientPointsPageModule module,
      FirebaseConfigProviderContract contractProvider,
      RecipientPointProvider recipientStoreProvider, StringProvider navigatorProvider,
      RecipientPointsPageFragment fragmentProvider, DateFormatter2 dateFormatterProvider,
      PhoneFormatProvider resourceManagerProvider, EventLogger eventLoggerProvider,
      CurrencyFormatProvider analyticsProvider, Region2 regionRepositoryProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(contractProvider, recipientStoreProvider, navigatorProvider, fragmentProvider, dateFormatterProvider, resourceManagerProvider, eventLoggerProvider, analyticsProvider, regionRepositoryProvider));
  }

  @Override
  public RecipientPointsPagePresenter get() {
    // The casts define what each provider must return. Field names do not match the types, for
    // example analyticsProvider yields a CurrencyFormatProvider, so rely on the cast.
    return createPresenter(module, (FirebaseConfigProviderContract) contractProvider.get(), (RecipientPointProvider) recipientStoreProvider.get(), (StringProvider) navigatorProvider.get(), (RecipientPointsPageFragment) fragmentProvider.get(), (DateFormatter2) dateFormatterProvider.get(), (PhoneFormatProvider) resourceManagerProvider.get(), (EventLogger) eventLoggerProvider.get(), (CurrencyFormatProvider) analyticsProvider.get(), (Region2) regionRepositoryProvider.get());
  }
}

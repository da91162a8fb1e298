/*
 * Builds a RecipientPointsPagePresenter each time get() is called. It reads nine providers, casts
 * their values and passes them to the module's createPresenter. Compared with the orders page
 * factory it needs no app config, holiday, template, span formatter or available services
 * dependencies. The constructor and create only store references. The static createPresenter
 * rejects a null presenter from the module.
 */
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

public final class RecipientPointsPagePresenterFactory implements Factory<RecipientPointsPagePresenter> {
  /**
   * Shared by every get() call; the providers below are asked again on each call.
   */
  private final RecipientPointsPageModule module;

  private final Provider firebaseConfigProvider;

  private final Provider recipientPointProvider;

  private final Provider stringsProvider;

  private final Provider fragmentProvider;

  private final Provider dateFormatterProvider;

  private final Provider phoneFormatProvider;

  private final Provider eventLoggerProvider;

  private final Provider currencyFormatProvider;

  private final Provider regionsProvider;

  /**
   * Argument order must match create, get() and createPresenter. The providers are raw, so a
   * mismatch compiles and fails only as a ClassCastException inside get().
   */
  public RecipientPointsPagePresenterFactory(RecipientPointsPageModule module,
      Provider firebaseConfigProvider, Provider recipientPointProvider,
      Provider stringsProvider, Provider fragmentProvider,
      Provider dateFormatterProvider, Provider phoneFormatProvider,
      Provider eventLoggerProvider, Provider currencyFormatProvider,
      Provider regionsProvider) {
    this.module = module;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.recipientPointProvider = recipientPointProvider;
    this.stringsProvider = stringsProvider;
    this.fragmentProvider = fragmentProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.phoneFormatProvider = phoneFormatProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.regionsProvider = regionsProvider;
  }

  /**
   * Forwards to the constructor without reading any provider, so no dependency is created until
   * get().
   */
  public static RecipientPointsPagePresenterFactory create(RecipientPointsPageModule module,
      Provider firebaseConfigProvider, Provider recipientPointProvider,
      Provider stringsProvider, Provider fragmentProvider,
      Provider dateFormatterProvider, Provider phoneFormatProvider,
      Provider eventLoggerProvider, Provider currencyFormatProvider,
      Provider regionsProvider) {
    return new RecipientPointsPagePresenterFactory(module, firebaseConfigProvider, recipientPointProvider, stringsProvider, fragmentProvider, dateFormatterProvider, phoneFormatProvider, eventLoggerProvider, currencyFormatProvider, regionsProvider);
  }

  /**
   * Takes already-typed values and forwards them in the same order to module.createPresenter.
   * Preconditions turns a null result into a NullPointerException, so callers never receive a null
   * presenter.
   */
  public static RecipientPointsPagePresenter createPresenter(RecipientPointsPageModule module,
      FirebaseConfigProviderContract firebaseConfigProvider,
      RecipientPointProvider recipientPointProvider, StringProvider strings,
      RecipientPointsPageFragment fragment, DateFormatter2 dateFormatter,
      PhoneFormatProvider phoneFormatProvider, EventLogger eventLogger,
      CurrencyFormatProvider currencyFormatProvider, Region2 regionsProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(firebaseConfigProvider, recipientPointProvider, strings, fragment, dateFormatter, phoneFormatProvider, eventLogger, currencyFormatProvider, regionsProvider));
  }

  /**
   * Each call reads all nine providers left to right and asks the module again, so results are not
   * cached between calls. A provider returning null still passes its cast; the null reaches the
   * module, and only a null presenter is refused.
   */
  @Override
  public RecipientPointsPagePresenter get() {
    // The casts define what each provider must return.
    return createPresenter(module, (FirebaseConfigProviderContract) firebaseConfigProvider.get(), (RecipientPointProvider) recipientPointProvider.get(), (StringProvider) stringsProvider.get(), (RecipientPointsPageFragment) fragmentProvider.get(), (DateFormatter2) dateFormatterProvider.get(), (PhoneFormatProvider) phoneFormatProvider.get(), (EventLogger) eventLoggerProvider.get(), (CurrencyFormatProvider) currencyFormatProvider.get(), (Region2) regionsProvider.get());
  }
}

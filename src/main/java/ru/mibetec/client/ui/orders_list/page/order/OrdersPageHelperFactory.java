/*
 * Produces the SpanFormatter for the orders page: get() takes the fragment from its provider,
 * casts it to OrdersPageFragment and passes it with the module to provideHelper. provideHelper
 * asks the module's createItemDecoration for the value and throws a NullPointerException instead
 * of returning null.
 */
package ru.mibetec.client.ui.orders_list.page.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.utils.SpanFormatter;

public final class OrdersPageHelperFactory implements Factory<SpanFormatter> {
  private final OrderPagePresenterFactory module;

  private final Provider fragmentProvider;

  public OrdersPageHelperFactory(OrderPagePresenterFactory module, Provider fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static SpanFormatter provideHelper(OrderPagePresenterFactory module,
      OrdersPageFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.createItemDecoration(fragment));
  }

  public static OrdersPageHelperFactory create(OrderPagePresenterFactory module,
      Provider fragmentProvider) {
    return new OrdersPageHelperFactory(module, fragmentProvider);
  }

  @Override
  public SpanFormatter get() {
    // The provider is read on every call, so each get() asks the module for a new result.
    return provideHelper(module, (OrdersPageFragment) fragmentProvider.get());
  }
}

/*
 * Stores the given provider in the fragment's presenterProvider field, which this package can
 * reach.
 */
package ru.mibetec.client.ui.orders_list.page.recipient_point;

import javax.inject.Provider;

public abstract class RecipientPointsPageInjector {
  public static void injectProvider(RecipientPointsPageFragment fragment,
      Provider providerProvider) {
    fragment.presenterProvider = providerProvider;
  }
}

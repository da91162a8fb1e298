/*
 * Creates RateOrderViewModel through ViewModelFactoryHelper, scoped to the fragment's
 * viewModelStoreOwner. It combines the injected services with the order id, rating and
 * already-rated flag that the fragment read from its arguments.
 */
package ru.mibetec.ui.rateorder

import appreview.AppReviewProvider
import currency.CurrencyFormatProvider
import com.github.terrakok.cicerone.Router
import presentation.PresenterProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.rateorder.RateOrderProviderContract
import ru.mibetec.base.strings.StringProvider
import com.borzodelivery.base.mvvm.ViewModelFactoryHelper

class RateOrderPresentationModule : PresenterProvider() {
  /**
   * Call this only after the fragment's onCreate has run. Before that, orderId, rating and
   * alreadyRated still hold 0, 0 and false.
   */
  fun createViewModel(
    fragment: RateOrderFragment,
    router: Router,
    strings: StringProvider,
    orderProvider: OrdersProvider,
    currencyFormatProvider: CurrencyFormatProvider,
    rateOrderProviderContract: RateOrderProviderContract,
    appReviewProvider: AppReviewProvider,
  ): RateOrderViewModel = ViewModelFactoryHelper.createViewModel(fragment.viewModelStoreOwner) {
    RateOrderViewModel(
      router = router,
      strings = strings,
      orderId = fragment.orderId,
      initialRating = fragment.rating,
      initialRatingOptionsLoaded = fragment.alreadyRated,
      rateOrderProviderContract = rateOrderProviderContract,
      orderProvider = orderProvider,
      currencyFormatProvider = currencyFormatProvider,
      appReviewProvider = appReviewProvider,
    )
  }
}

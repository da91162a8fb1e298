/*
 * Builds the app review provider for the rate order screen by combining storage scoped to
 * "app_update_model", the current client config, and a wrapper around the fragment's host
 * activity.
 */
package ru.mibetec.ui.rateorder

import appreview.ActivityProvider
import appreview.AppReviewProvider
import appreview.DefaultAppReviewProvider
import com.borzodelivery.base.jsonstorage.JsonStorage
import ru.mibetec.model.appconfig.AppConfigProvider2

class AppUpdateModule {
  fun provideAppUpdateProvider(
    fragment: RateOrderFragment,
    appConfigProvider: AppConfigProvider2,
    storage: JsonStorage,
  ): AppReviewProvider {
    val appUpdateStorage = storage.subStorage("app_update_model")
    val appClientConfig = appConfigProvider.config
    // requireActivity throws if the fragment is not attached, so call this only while it is
    // attached.
    val activity = fragment.requireActivity()
    val activityWrapper = ActivityProvider(activity)
    return DefaultAppReviewProvider(
      appUpdateStorage,
      appClientConfig,
      activityWrapper,
    )
  }
}

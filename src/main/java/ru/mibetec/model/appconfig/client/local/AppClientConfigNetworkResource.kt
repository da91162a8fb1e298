/*
 * Sets up the shared config resource for AppClientConfig. The base class gets the type to parse
 * into and a storage key that embeds the country name, so each country keeps its own copy. It also
 * gets a Gson made here, the clock, the AppConfigDao from the database and a deferred read of the
 * bundled app_client_config raw text.
 */
package ru.mibetec.model.appconfig.client.local

import com.google.gson.Gson
import com.zenberel.delivery.client.R
import resource.ResourceProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.AppConfigDao
import ru.mibetec.model.appconfig.ConfigNetworkResource
import ru.mibetec.model.appconfig.client.remote.AppClientConfigApi
import database.AppDatabase
import time.Clock

/**
 * The app's switches for the country, kept per country.
 */
class AppClientConfigNetworkResource(
    private val api: AppClientConfigApi,
    database: AppDatabase,
    resources: ResourceProvider,
    country: Country,
    clock: Clock,
) : ConfigNetworkResource<AppClientConfig>(
    AppClientConfig::class.java,
    "client_config_${country.name}",
    Gson(),
    clock,
    database.getDao(AppConfigDao::class.java),
    { resources.readRawText(R.raw.app_client_config) },
) {
    // Supplies the network fetch the base class runs; it yields untyped JSON, which the base
    // parses with the class and Gson passed above.
    override fun query() = api.queryConfig()
}

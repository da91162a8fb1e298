/*
 * Sets up the same config resource for ServerConfig. The storage key is "server_config_" plus the
 * country name, the Gson instance comes from the caller instead of being made here, and the
 * deferred read loads the bundled app_server_config raw text.
 */
package ru.mibetec.model.appconfig.server.local

import com.google.gson.Gson
import com.zenberel.delivery.client.R
import resource.ResourceProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.AppConfigDao
import ru.mibetec.model.appconfig.ConfigNetworkResource
import ru.mibetec.model.appconfig.server.remote.AppServerConfigApi
import database.AppDatabase
import time.Clock

/**
 * The server's order rules for the country, kept per country.
 */
class AppServerConfigNetworkResource(
    private val api: AppServerConfigApi,
    resources: ResourceProvider,
    country: Country,
    gson: Gson,
    clock: Clock,
    database: AppDatabase,
) : ConfigNetworkResource<ServerConfig>(
    ServerConfig::class.java,
    "server_config_${country.name}",
    gson,
    clock,
    database.getDao(AppConfigDao::class.java),
    { resources.readRawText(R.raw.app_server_config) },
) {
    // Fetches the server config as untyped JSON; parsing it into ServerConfig is left to the base
    // class.
    override fun query() = api.queryConfig()
}

/*
 * Wires up an AppConfigProvider. It creates an API for each config through ApiBuilder, then wraps
 * each API in its network resource together with the database, resources, country and clock.
 * Finally it hands both resources and the auth provider to the provider, whose constructor starts
 * watching auth state.
 */
package ru.mibetec.model.appconfig

import com.google.gson.GsonBuilder
import resource.ResourceProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource
import ru.mibetec.model.appconfig.client.remote.AppClientConfigApi
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource
import ru.mibetec.model.appconfig.server.remote.AppServerConfigApi
import database.AppDatabase
import time.Clock

class AppConfigProviderFactory {

    fun create(
        apiBuilder: ApiBuilder,
        database: AppDatabase,
        resources: ResourceProvider,
        country: Country,
        authProvider: AuthProviderContract,
        clock: Clock
    ): AppConfigProvider2 {
        // Both APIs are built with serializeNulls, so null fields are written into the JSON
        // instead of being dropped; only the server resource also receives a separate default Gson
        // instance.
        val serverConfigResource = AppServerConfigNetworkResource(
            apiBuilder.createApi(
                AppServerConfigApi::class.java,
                gsonBuilder = GsonBuilder().serializeNulls()
            ),
            resources,
            country,
            GsonBuilder().create(),
            clock,
            database
        )

        // This constructor takes the database before resources and country, an order unlike the
        // server resource's.
        val clientConfigResource = AppClientConfigNetworkResource(
            apiBuilder.createApi(
                AppClientConfigApi::class.java,
                gsonBuilder = GsonBuilder().serializeNulls()
            ),
            database,
            resources,
            country,
            clock
        )

        return AppConfigProvider(
            serverConfigResource,
            clientConfigResource,
            authProvider
        )
    }
}

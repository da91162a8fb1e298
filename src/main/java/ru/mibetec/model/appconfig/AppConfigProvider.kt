/*
 * Serves the app's server and client configs from two network resources and refreshes both
 * whenever the auth state emits. The property getters block the caller until the matching resource
 * emits an entry with data. The force-update methods instead return a Single mapped to the fresh
 * data. The init subscription is made in the constructor, so refreshes begin as soon as the
 * provider exists.
 */
package ru.mibetec.model.appconfig

import io.reactivex.Single
import logging.Logger
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource
import ru.mibetec.model.appconfig.server.local.ServerConfig

class AppConfigProvider(
    appServerConfigNetworkResource: AppServerConfigNetworkResource,
    appClientConfigNetworkResource: AppClientConfigNetworkResource,
    authProvider: AuthProviderContract
) : AppConfigProvider2 {
    private val serverConfigResource = appServerConfigNetworkResource
    private val clientConfigResource = appClientConfigNetworkResource

    /**
     * Each emission starts two separate subscriptions, and an error in either goes only to its own
     * handler, where it is logged.
     */
    init {
        // Both configs are refreshed on every auth state emission
        authProvider.observeAuthState()
            .subscribe {
                forceUpdateServerConfig().subscribe(
                    { Logger.info { "Server config updated" } },
                    { Logger.error(it) { "Failed to update config" } }
                )

                forceUpdateClientConfig().subscribe(
                    { Logger.info { "Client config updated" } },
                    { Logger.error(it) { "Failed to update config" } }
                )
            }
    }

    override val serverConfig: ServerConfig
        get() {
            // Entries without data are skipped, and blockingFirst waits until one with data
            // arrives, so this getter holds its thread until a config is available; after that
            // filter the !! below cannot fail.
            val stored = getServerConfigNetworkResource()
                .observe()
                .filter { it.data() != null }
                .blockingFirst()

            return stored.data()!!
        }

    override val config: AppClientConfig
        get() {
            val stored = getClientConfigNetworkResource()
                .observe()
                .filter { it.data() != null }
                .blockingFirst()

            return stored.data()!!
        }

    override fun forceUpdateServerConfig(): Single<ServerConfig> {
        return getServerConfigNetworkResource().update()
            .map { it.data()!! }
    }

    fun forceUpdateClientConfig(): Single<AppClientConfig> {
        return getClientConfigNetworkResource().update()
            .map { it.data()!! }
    }

    override fun getClientConfigNetworkResource(): AppClientConfigNetworkResource {
        return clientConfigResource
    }

    override fun getServerConfigNetworkResource(): AppServerConfigNetworkResource {
        return serverConfigResource
    }
}

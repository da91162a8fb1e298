/*
 * Callers read the current configs through the two properties, and get the two network resources
 * to observe or update them. forceUpdateServerConfig hands back a ServerConfig as a Single.
 */
package ru.mibetec.model.appconfig

import io.reactivex.Single
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource
import ru.mibetec.model.appconfig.server.local.ServerConfig

/**
 * The configs the server sets for the app: its switches ([config]) and its order rules
 * ([serverConfig]), each refreshed from the server and kept between launches.
 */
interface AppConfigProvider2 {
    val config: AppClientConfig

    val serverConfig: ServerConfig

    fun forceUpdateServerConfig(): Single<ServerConfig>

    fun getClientConfigNetworkResource(): AppClientConfigNetworkResource

    fun getServerConfigNetworkResource(): AppServerConfigNetworkResource
}

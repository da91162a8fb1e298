package ru.mibetec.model.appconfig;

import io.reactivex.Single;
import ru.mibetec.model.appconfig.client.local.AppClientConfig;
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource;
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource;
import ru.mibetec.model.appconfig.server.local.ServerConfig;

/**
 * The configs the server sets for the app: its switches ({@link #getConfig()}) and its order rules
 * ({@link #getServerConfig()}), each refreshed from the server and kept between launches.
 */
public interface AppConfigProvider2 {
    AppClientConfig getConfig();

    ServerConfig getServerConfig();

    Single<ServerConfig> forceUpdateServerConfig();

    AppClientConfigNetworkResource getClientConfigNetworkResource();

    AppServerConfigNetworkResource getServerConfigNetworkResource();
}

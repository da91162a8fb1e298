package ru.mibetec.model.attribution

import com.borzodelivery.base.jsonstorage.JsonStorage

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.attribution.local.AttributionDatabase

import core.AppContext

/**
 * Builds the attribution provider on its own database file and a scoped storage, so its preference
 * keys stay apart from other users of the same JsonStorage.
 */
class AttributionProviderFactory {

    fun createProvider(
        apiBuilder: ApiBuilder,
        authProvider: AuthProviderContract,
        storage: JsonStorage
    ): AttributionProvider2 {
        val databaseWrapper = AttributionDatabase
            .create(AppContext.applicationContext(), "attribution.db").getWrapper()
        // The return type is AttributionProvider2, so callers never see the internal
        // AttributionProvider class.
        return AttributionProvider(
            storage = storage.scope("attribution_model"),
            apiBuilder = apiBuilder,
            authProvider = authProvider,
            database = databaseWrapper
        )
    }
}

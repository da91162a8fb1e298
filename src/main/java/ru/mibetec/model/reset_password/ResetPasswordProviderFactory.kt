/*
 * Creates the API implementation from the ResetPasswordApi interface through ApiBuilder and hands
 * it back behind the provider contract.
 */
package ru.mibetec.model.reset_password

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.reset_password.remote.ResetPasswordApi

class ResetPasswordProviderFactory {
    fun createProvider(
        apiBuilder: ApiBuilder
    ): ResetPasswordProviderContract = ResetPasswordProvider(
        apiBuilder.create(
            apiDefinitionClass = ResetPasswordApi::class.java
        )
    )
}

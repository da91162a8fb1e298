/*
 * Names the servers an API can target; the base URL is read from Api on each access.
 */
package ru.mibetec.base.model.network

import com.zenberel.delivery.client.api.Api

/**
 * The server an API is built against.
 */
enum class ApiType {
    /** The delivery service's client API, at the base URL setting of [Api]. */
    MAIN;

    val baseUrl: String
        get() = Api.getBaseUrl()
}

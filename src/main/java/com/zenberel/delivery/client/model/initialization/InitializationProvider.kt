/*
 * Declares the start-up work as a Completable, plus a flag callers can read before starting it.
 */
package com.zenberel.delivery.client.model.initialization

import io.reactivex.Completable

/**
 * The app's start-up work: loads what the first screens need; the Completable ends when it is done.
 */
interface InitializationProvider {
    val isInitialized: Boolean
    fun initialize(): Completable
}

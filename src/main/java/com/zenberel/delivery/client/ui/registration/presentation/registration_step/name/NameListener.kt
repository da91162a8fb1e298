package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The registration flow as seen by the name step, the last one.
 */
interface NameListener {
    val storedName: Single<String>

    val currentName: String?

    val currentPhone: String?

    val currentPassword: String?

    fun saveName(userName: String?): Completable

    fun onUserRegistered(name: String)
}

/*
 * NamePresenter reads the phone and current name, falls back to storedName, saves the name before
 * signUp and reports success through onUserRegistered.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the last step, the name, reads from and reports to the registration flow.
 */
interface NameListener {
    val currentPhone: String?
    val currentPassword: String?
    val currentName: String?
    val storedName: Single<String>
    fun saveName(userName: String?): Completable
    fun onUserRegistered(name: String)
}

/*
 * The new password presenter subscribes to submitNewPassword, calls onPasswordRestored once it
 * completes, and calls onCancel on back.
 */
package com.zenberel.delivery.client.login_ui.restore.person.password

import io.reactivex.Completable

/**
 * The coordinator of the new password step of the password restore flow.
 */
interface PasswordStepListener {
    /**
     * Saves the new password for the flow's phone.
     */
    fun submitNewPassword(code: String): Completable

    fun onPasswordRestored()

    fun onCancel()
}

/*
 * Contract for building the restore-password screen: an optional starting phone goes in, and the
 * screen reports one RestoreResult back through onResult.
 */
package com.zenberel.delivery.client.login_ui.person

import com.github.terrakok.cicerone.androidx.FragmentScreen

interface RestorePasswordScreenFactory {
    sealed class RestoreResult {
        class PhoneChanged(val phone: String) : RestoreResult()

        class PhoneConfirmed(val phone: String) : RestoreResult()

        object Cancelled : RestoreResult()
    }

    fun createRestorePasswordScreen(
        phone: String?,
        onResult: (RestoreResult) -> Unit
    ): FragmentScreen
}

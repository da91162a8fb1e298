/*
 * The flow's side of the password step: the chosen password, a stored one loaded asynchronously,
 * and moves back to code confirmation or onward.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import io.reactivex.Single

/**
 * What the password step reads from and reports to the registration flow.
 */
interface PasswordListener {
    val currentPassword: String?
    fun setPassword(password: String?)
    fun loadStoredPassword(): Single<String?>
    fun backToPhoneConfirmation()
    fun openSurveyOrName()
}

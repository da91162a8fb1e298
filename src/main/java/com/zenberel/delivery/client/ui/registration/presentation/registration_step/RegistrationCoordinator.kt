/*
 * Extends NameListener, so one object serves every step; password and survey are set and read back
 * through it, and NamePresenter reads getSurvey after signUp returns.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.name.NameListener
import ru.mibetec.model.survey.local.Survey

/**
 * The registration flow as its steps find it above them: what they read from it and report to it.
 */
interface RegistrationCoordinator : NameListener {
    fun getPassword(): String?
    fun setPassword(password: String?)
    fun getSurvey(): Survey?
    fun saveSurvey(survey: Survey?)

    /**
     * The step is done: the flow goes on to the next one.
     */
    fun finish()
}

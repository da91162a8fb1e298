/*
 * The survey step reads currentSurvey, fills its answers in place, stores it with setSurvey, then
 * calls openName.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.survey

import ru.mibetec.model.survey.local.Survey

/**
 * What the survey step reads from and reports to the registration flow.
 */
interface SurveyListener {
    val currentSurvey: Survey?
    fun setSurvey(survey: Survey?)
    fun openName()
}

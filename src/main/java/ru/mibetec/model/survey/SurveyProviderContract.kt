/*
 * Gets, keeps and submits the client's survey: getCurrentSurvey answers at once and may be null,
 * while the rest run as Rx sources.
 */
package ru.mibetec.model.survey

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.model.survey.local.Survey

interface SurveyProviderContract {
    fun getCurrentSurvey(): Survey?
    fun saveSurvey(survey: Survey): Completable
    fun submitEmptySurvey(): Completable
    fun submitSurvey(survey: Survey): Completable
    fun queryRequiredSurvey(): Single<ValueHolder<Survey>>
    fun hasSavedSurvey(): Single<Boolean>
}

/*
 * Keeps survey state and sends answers to the server. saveSurvey stores answers in the DAO;
 * whenever the auth stream emits a non-null value, the subscription started in init calls
 * submitSavedSurvey, which uploads those answers and then clears the table. queryRequiredSurvey
 * fetches an unfinished survey and caches it in currentSurvey, and a successful submitSurvey
 * clears that cache. submitSurvey also records analytics for the chosen user type.
 */
package ru.mibetec.model.survey

import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger
import ru.mibetec.base.utils.ExponentialBackoff
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.shared.survey.UserType
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.SegmentationCompletedAsBusinessEvent
import ru.mibetec.model.analytics.events.SegmentationCompletedAsPersonEvent
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties
import ru.mibetec.model.survey.local.Survey
import ru.mibetec.model.survey.remote.SurveyApi
import schedulers.AppSchedulers
import surveydto.SurveyAnswerDto
import surveydto.SurveyResultDto
import surveystorage.SavedSurveyAnswer
import surveystorage.SurveyAnswersDao

class SurveyProvider(
    val api: SurveyApi,
    private val answersDao: SurveyAnswersDao,
    private val authProvider: AuthProviderContract,
) : SurveyProviderContract {

    /**
     * In memory only: set by queryRequiredSurvey, cleared after a successful submitSurvey, and
     * lost when the provider is recreated.
     */
    private var currentSurvey: Survey? = null

    /**
     * Starts as soon as the provider is built; each non-null auth value, such as a login, triggers
     * an upload of saved answers, and the returned Disposable is not kept.
     */
    init {
        authProvider.observeAuthState()
            .filter { it.value != null }
            .flatMapCompletable {
                Logger.info { "User logged in. Sending survey results" }
                submitSavedSurvey()
            }
            .subscribe(
                { Logger.info { "Survey results submitted" } },
                { Logger.w(it) { "Failed to submit survey on auth change" } }
            )
    }

    override fun getCurrentSurvey(): Survey? = currentSurvey


    override fun saveSurvey(survey: Survey): Completable {
        return Completable.fromAction {
            // Unanswered questions are skipped; the table is emptied before inserting, so once
            // this runs it holds only this survey's answers.
            val answers = survey.questions.filter {
                it.selectedAnswer != null
            }.map {
                SavedSurveyAnswer(it.id, it.selectedAnswer!!.id)
            }
            answersDao.deleteAll()
            answersDao.insertAll(answers)
        }.subscribeOn(AppSchedulers.io())
    }

    /**
     * Sends an empty answer list and discards the response body.
     */
    override fun submitEmptySurvey(): Completable {
        return api.submitSurveyResult(SurveyResultDto(listOf())).ignoreElement()
    }

    override fun submitSurvey(survey: Survey): Completable {
        // A PERSON submits only the user-type question's answer, while any other type submits
        // every question. Every submitted question needs a selected answer, or !! throws here,
        // before the Completable exists.
        val answers = when (survey.userType) {
            UserType.PERSON -> listOf(survey.userTypeQuestion!!).map {
                SurveyAnswerDto(it.id, survey.userTypeQuestion!!.selectedAnswer!!.id)
            }
            else -> survey.questions.map {
                SurveyAnswerDto(it.id, it.selectedAnswer!!.id)
            }
        }

        // Runs only after the server accepts the answers. The delivery-purpose property is set
        // when the type has an analytics value, then a completion event is tracked for PERSON or
        // BUSINESS only.
        return api.submitSurveyResult(SurveyResultDto(answers)).doOnSuccess {
            // Set user's purpose as a property on success
            survey.userType?.analyticsValue?.let {
                Analytics.setUserProperty(
                    AnalyticsUserProperties.DeliveryPurposeUserProperty(it)
                )
            }

            // Log the completion event for the user type
            when (survey.userType) {
                UserType.PERSON -> Analytics.track(
                    SegmentationCompletedAsPersonEvent.INSTANCE
                )
                UserType.BUSINESS -> Analytics.track(
                    SegmentationCompletedAsBusinessEvent.INSTANCE
                )
                else -> {}
            }
            // Clears the cache, so getCurrentSurvey returns null after a successful submit.
            setCurrentSurvey(null)
        }.ignoreElement()
    }

    override fun queryRequiredSurvey(): Single<ValueHolder<Survey>> {
        // A response whose questions are null or empty counts as no survey. It yields an empty
        // ValueHolder and leaves currentSurvey unchanged.
        return api.queryUnfinishedSurvey()
            .map { response ->
                val unfinished = response.takeIf {
                    it.questions?.isNotEmpty() == true
                }
                unfinished?.let {
                    val survey = Survey(it)
                    // The cache is set inside map, so it changes only when the Single is
                    // subscribed and the response arrives.
                    setCurrentSurvey(survey)
                    return@map ValueHolder<Survey>(survey)
                }
                ValueHolder<Survey>()
            }
    }

    /**
     * Reads the DAO on the io scheduler; true means saved answers have not yet been uploaded and
     * cleared.
     */
    override fun hasSavedSurvey(): Single<Boolean> {
        return Single.fromCallable {
            answersDao.getAll().isNotEmpty()
        }.subscribeOn(AppSchedulers.io())
    }

    fun setCurrentSurvey(survey: Survey?) {
        currentSurvey = survey
    }


    fun submitSavedSurvey(): Completable {
        // With no saved answers, filter gives an empty Maybe, so no request is sent, yet andThen
        // still runs deleteAll.
        return Single.fromCallable {
            answersDao.getAll().map {
                SurveyAnswerDto(it.questionId, it.answerId)
            }
        }.subscribeOn(AppSchedulers.io())
            .filter { it.isNotEmpty() }
            .flatMapCompletable {
                api.submitSurveyResult(SurveyResultDto(it)).ignoreElement()
            }.andThen(
                Completable.fromAction {
                    answersDao.deleteAll()
                }.subscribeOn(AppSchedulers.io())
            ).retryWhen(ExponentialBackoff())
    }
}

/*
 * Builds a SurveyProvider: ApiBuilder creates the SurveyApi, the database supplies the
 * SurveyAnswersDao, and the auth provider is passed in; each call creates a new provider with its
 * own auth subscription.
 */
package ru.mibetec.model.survey

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.survey.remote.SurveyApi
import database.AppDatabase
import surveystorage.SurveyAnswersDao

class SurveyProviderFactory {

    fun createSurveyProvider(
        apiBuilder: ApiBuilder,
        database: AppDatabase,
        authProvider: AuthProviderContract
    ): SurveyProviderContract = SurveyProvider(
        apiBuilder.build(SurveyApi::class.java),
        database.getDao(SurveyAnswersDao::class.java),
        authProvider
    )
}

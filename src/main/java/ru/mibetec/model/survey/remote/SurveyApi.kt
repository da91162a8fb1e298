/*
 * Retrofit calls to fetch the client's unfinished survey and to post its answers.
 */
package ru.mibetec.model.survey.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import surveydto.SurveyDto
import surveydto.SurveyResultDto

interface SurveyApi {
    @GET("survey")
    fun queryUnfinishedSurvey(): Single<SurveyDto>

    /**
     * The reply is typed Any, so no model is read from its body.
     */
    @POST("survey-result")
    fun submitSurveyResult(@Body body: SurveyResultDto): Single<Any>
}

/*
 * Gson shapes for fetching a survey and for the answers given to it.
 */
package surveydto

import com.google.gson.annotations.SerializedName

/**
 * One chosen option, identified by its question id and option id.
 */
data class SurveyAnswerDto(
    @SerializedName("question_id") val questionId: Long,
    @SerializedName("answer_id") val answerId: Long,
)

/**
 * Wraps the chosen options under the "answers" key.
 */
data class SurveyResultDto(@SerializedName("answers") val answers: List<SurveyAnswerDto>)

/** The survey the server still wants answered; no questions means none. */
data class SurveyDto(@SerializedName("questions") val questions: List<SurveyQuestionDto>?)

/**
 * text, isUserType and answers are nullable, so a question may arrive without them.
 */
data class SurveyQuestionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String?,
    @SerializedName("is_user_type") val isUserType: Boolean?,
    @SerializedName("answers") val answers: List<SurveyAnswerOptionDto>?,
)

data class SurveyAnswerOptionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String?,
    @SerializedName("code") val code: String?,
)

/*
 * Holds a survey's questions and answers, built from the server's DTO, with each question
 * remembering the answer picked while the survey is filled in.
 */
package ru.mibetec.model.survey.local

import ru.mibetec.client.model.shared.survey.UserType
import surveydto.SurveyDto

data class SurveyAnswer(val id: Long, val text: String, val code: String?)

class SurveyQuestion(
    val id: Long,
    val text: String,
    val isUserTypeQuestion: Boolean,
    val answers: List<SurveyAnswer>,
) {
    /**
     * Mutable, and null until an answer is picked; userType reads it.
     */
    var selectedAnswer: SurveyAnswer? = null
}

/**
 * A survey being answered. The user-type question's answer tells whose deliveries these are.
 */
class Survey(val questions: List<SurveyQuestion>) {
    /**
     * Missing lists become empty, missing texts become "", and a null isUserType counts as false.
     */
    constructor(dto: SurveyDto) : this(dto.questions.orEmpty().map { question ->
        SurveyQuestion(
            question.id,
            question.text.orEmpty(),
            question.isUserType == true,
            question.answers.orEmpty().map { SurveyAnswer(it.id, it.text.orEmpty(), it.code) },
        )
    })

    val userTypeQuestion: SurveyQuestion? get() = questions.firstOrNull { it.isUserTypeQuestion }

    val userType: UserType? get() = UserType.fromSurveyCode(userTypeQuestion?.selectedAnswer?.code)
}

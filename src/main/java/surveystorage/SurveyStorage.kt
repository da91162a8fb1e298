package surveystorage

/** An answer kept on the device until it can be sent, e.g. given before login. */
data class SavedSurveyAnswer(val questionId: Long, val answerId: Long)

interface SurveyAnswersDao {
    fun getAll(): List<SavedSurveyAnswer>
    fun insertAll(answers: List<SavedSurveyAnswer>)
    fun deleteAll()
}

/*
 * Keeps survey answers in a SQLite table of the app database. The DAO creates the table itself on
 * construction, then reads, appends to and clears it.
 */
package surveystorage

import android.content.ContentValues
import database.AppDatabase

/** An answer kept on the device until it can be sent, e.g. given before login. */
data class SavedSurveyAnswer(val questionId: Long, val answerId: Long)

/** The saved answers, in the order they were given. Calls block. */
class SurveyAnswersDao(private val database: AppDatabase) {

    init {
        // IF NOT EXISTS lets this run for each new DAO without touching an existing table or its
        // rows.
        database.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS survey_answer (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "question_id INTEGER NOT NULL, answer_id INTEGER NOT NULL)"
        )
    }

    /**
     * Ordering by the autoincrement id gives insertion order; the sequence ends at the first
     * failed moveToNext, and use closes the cursor even on error.
     */
    fun getAll(): List<SavedSurveyAnswer> =
        database.readableDatabase.rawQuery("SELECT question_id, answer_id FROM survey_answer ORDER BY id", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) SavedSurveyAnswer(cursor.getLong(0), cursor.getLong(1)) else null }.toList()
        }

    fun insertAll(answers: List<SavedSurveyAnswer>) {
        val db = database.writableDatabase
        // Runs the batch in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back all of them. An empty list commits nothing.
        db.beginTransaction()
        try {
            answers.forEach { answer ->
                db.insert("survey_answer", null, ContentValues().apply {
                    put("question_id", answer.questionId)
                    put("answer_id", answer.answerId)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A null where clause removes every row.
     */
    fun deleteAll() {
        database.writableDatabase.delete("survey_answer", null, null)
    }
}

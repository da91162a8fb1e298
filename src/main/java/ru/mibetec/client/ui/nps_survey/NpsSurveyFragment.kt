/*
 * Shows a list dialog of the scores 0 to 10 for one order and posts the tapped score with the
 * order and survey ids. All inputs travel in the fragment's arguments, so a dialog the system
 * rebuilds still has them. Sending does not wait for a reply; its result is only logged.
 */
package ru.mibetec.client.ui.nps_survey

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import io.reactivex.Completable
import javax.inject.Inject
import logging.Logger
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.appconfig.server.local.NpsSurvey

/**
 * Asks the net promoter survey about an order: how likely, from 0 to 10, the client is to
 * recommend the service. The score picked is sent to the server.
 */
class NpsSurveyFragment : DialogFragment() {

    /**
     * A Retrofit interface built through the injected ApiBuilder; the JSON body is posted to the
     * nps-survey-result path.
     */
    interface NpsSurveyApi {
        @POST("nps-survey-result")
        fun sendResult(@Body body: JsonObject): Completable
    }

    /**
     * Must be injected before a score is tapped, or the lateinit access throws.
     */
    @Inject
    lateinit var apiBuilder: ApiBuilder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val low = args.getString(LOW_LABEL)
        val high = args.getString(HIGH_LABEL)
        // Builds eleven items in score order, so a tapped position maps straight back to a score.
        // The end items carry the labels when given, as in "0 — <low label>".
        val scores = (MIN_SCORE..MAX_SCORE).map { score ->
            when {
                score == MIN_SCORE && !low.isNullOrEmpty() -> "$score — $low"
                score == MAX_SCORE && !high.isNullOrEmpty() -> "$score — $high"
                else -> score.toString()
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(QUESTION))
            .setItems(scores.toTypedArray()) { _, which -> sendScore(MIN_SCORE + which) }
            .create()
    }

    private fun sendScore(score: Int) {
        val args = requireArguments()
        val body = JsonObject().apply {
            addProperty("order_id", args.getLong(ORDER_ID))
            addProperty("survey_id", args.getString(SURVEY_ID))
            addProperty("score", score)
        }
        // Errors are logged, not shown to the client.
        apiBuilder.build(NpsSurveyApi::class.java).sendResult(body).subscribe(
            { Logger.info { "NPS survey answered" } },
            { Logger.error(it, null) { "Failed to send the NPS survey answer" } }
        )
    }

    companion object {
        private const val ORDER_ID = "orderId"
        private const val SURVEY_ID = "surveyId"
        private const val QUESTION = "question"
        private const val LOW_LABEL = "lowLabel"
        private const val HIGH_LABEL = "highLabel"
        private const val MIN_SCORE = 0
        private const val MAX_SCORE = 10

        /**
         * Stores every input in the arguments and shows the dialog in the parent's child fragment
         * manager under the given tag.
         */
        fun show(parent: Fragment, tag: String, orderId: Long, survey: NpsSurvey) {
            NpsSurveyFragment().apply {
                arguments = Bundle().apply {
                    putLong(ORDER_ID, orderId)
                    putString(SURVEY_ID, survey.id)
                    putString(QUESTION, survey.question)
                    putString(LOW_LABEL, survey.lowScoreLabel)
                    putString(HIGH_LABEL, survey.highScoreLabel)
                }
            }.show(parent.childFragmentManager, tag)
        }
    }
}

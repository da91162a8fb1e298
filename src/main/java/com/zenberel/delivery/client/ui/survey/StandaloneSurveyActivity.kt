/*
 * Builds a screen in code from the provider's current survey: each question becomes a label
 * followed by a radio group, and its buttons write the chosen answer back into the question
 * object. The OK button submits that same survey object, and the screen closes once the submit
 * completes or fails. Back instead submits an empty survey before leaving. When there is no
 * current survey, the screen finishes before any view is built.
 */
package com.zenberel.delivery.client.ui.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenberel.delivery.client.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ru.mibetec.model.survey.SurveyProviderContract

/**
 * The survey that may follow a new order, on a screen of its own: one choice per question, sent
 * when the client is done; leaving without answering sends an empty survey.
 */
class StandaloneSurveyActivity : AppCompatActivity() {

    /**
     * Must be assigned before onCreate runs, because reading a lateinit property that was never
     * set throws.
     */
    lateinit var surveyProvider: SurveyProviderContract

    /**
     * Holds the submit subscription so that onDestroy can drop it if the screen goes away before
     * the server answers.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val survey = surveyProvider.getCurrentSurvey()
        if (survey == null) {
            finish()
            return
        }
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        survey.questions.forEach { question ->
            column.addView(TextView(this).apply { text = question.text })
            // Each question gets its own group, so checking a button unchecks only the other
            // answers of that question.
            column.addView(RadioGroup(this).apply {
                question.answers.forEach { answer ->
                    addView(RadioButton(this@StandaloneSurveyActivity).apply {
                        text = answer.text
                        // The answer is stored on the question itself, and unchecking does
                        // nothing, so the last checked button wins. A question the client never
                        // touches keeps whatever selectedAnswer it already had.
                        setOnCheckedChangeListener { _, checked -> if (checked) question.selectedAnswer = answer }
                    })
                }
            })
        }
        column.addView(Button(this).apply {
            setText(R.string.ok)
            setOnClickListener {
                disposables.add(
                    surveyProvider.submitSurvey(survey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ finish() }, { finish() })
                )
            }
        })
        setContentView(ScrollView(this).apply { addView(column) })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Errors are turned into completion, and this subscription is not added to disposables, so
        // it keeps running after the activity finishes.
        surveyProvider.submitEmptySurvey().onErrorComplete().subscribe()
        super.onBackPressed()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StandaloneSurveyActivity::class.java))
        }
    }
}

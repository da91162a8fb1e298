/*
 * Builds one RadioGroup per question from the survey the flow holds, writing each checked answer
 * straight into that question's selectedAnswer. The OK button hands the same survey object back
 * through setSurvey and opens the name step, but only when its check passes; otherwise the tap
 * does nothing and shows nothing.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationFlowFragment
import ru.mibetec.client.model.shared.survey.UserType

/**
 * The survey step of the registration, when the server asks for one: one choice per question. The
 * answers stay with the flow, which sends them once the person is registered, so the step goes on
 * only with the answers that sending needs (the user type of a person, else every question).
 */
class SurveyFragment : Fragment() {

    private val flow: SurveyListener
        get() = (parentFragment as RegistrationFlowFragment).presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Throws if the flow holds no survey, so this step may open only after the flow has set
        // one.
        val survey = flow.currentSurvey!!
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        survey.questions.forEach { question ->
            column.addView(TextView(context).apply { text = question.text })
            column.addView(RadioGroup(context).apply {
                question.answers.forEach { answer ->
                    addView(RadioButton(context).apply {
                        text = answer.text
                        // Only checked events count; the group unchecks the previous button, whose
                        // false event is ignored, so the last pick wins.
                        setOnCheckedChangeListener { _, checked -> if (checked) question.selectedAnswer = answer }
                    })
                }
            })
        }
        column.addView(Button(context).apply {
            id = R.id.ok
            text = getString(R.string.ok)
            setOnClickListener {
                // A PERSON survey goes on with no answers; any other needs every question
                // answered: with 3 questions and 2 answered the tap does nothing. An empty
                // question list always passes.
                if (survey.userType == UserType.PERSON || survey.questions.all { it.selectedAnswer != null }) {
                    flow.setSurvey(survey)
                    flow.openName()
                }
            }
        })
        return ScrollView(context).apply { addView(column) }
    }
}

/*
 * Acts as the passive Moxy view of the onboarding survey: the presenter decides what to show by
 * calling the view methods, and the fragment only passes clicks on next, previous, answers and
 * back to it. The screen has two modes. Question mode holds a single inflated SurveyQuestionView
 * in questionContainer. Description mode lists the current question's answers as custom tabs in
 * tabLayout. showAnswers and highlightAnswer read the question view, so showQuestion must run
 * first. A new illustration fades in over the one already shown.
 */
package ru.mibetec.client.ui.onboarding_survey.survey

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pixplicity.sharp.Sharp
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.onboarding_survey.R
import ru.mibetec.client.ui.onboarding_survey.databinding.OnboardingSurveyFragmentBinding
import ru.mibetec.client.ui.onboarding_survey.databinding.SurveyAnswerViewBinding
import ru.mibetec.client.ui.onboarding_survey.survey.views.SurveyAnswerView
import ru.mibetec.client.ui.onboarding_survey.survey.views.SurveyQuestionView
import ru.mibetec.model.survey.local.SurveyAnswer
import ru.mibetec.model.survey.local.SurveyQuestion

class OnboardingSurveyFragment : BaseMoxyFragment<OnboardingSurveyPresenter>(), OnboardingSurveyView {
    companion object {
        /**
         * The arguments bundle is empty; it is attached so that arguments is never null.
         */
        fun create(): OnboardingSurveyFragment {
            val args = Bundle()

            val fragment = OnboardingSurveyFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The delegate gets the presenter from presenterProvider, and Moxy then owns the presenter's
     * lifecycle.
     */
    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    val binding by viewBinding(OnboardingSurveyFragmentBinding::inflate)

    /**
     * Reads child 0 and casts it to a non-null type. If questionContainer is still empty, the cast
     * throws, so callers depend on showQuestion having run.
     */
    private val questionView get() = binding.questionContainer.getChildAt(0) as SurveyQuestionView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nextButton.setOnClickListener { presenter.onNextClicked() }
        binding.previousButtonImageView.setOnClickListener { presenter.onPreviousClicked() }
    }

    override fun showDescription(description: CharSequence) {
        binding.descriptionView.setVisible()
        binding.descriptionView.text = description
    }

    override fun showTitle(title: CharSequence) {
        binding.titleView.setVisible()
        binding.titleView.text = title
    }

    override fun showQuestion(question: SurveyQuestion, sequence: CharSequence?) {
        binding.questionModeContainer.setVisible()
        binding.descriptionModeContainer.setGone()

        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.onboarding_survey_fragment_question_view, binding.questionContainer, false) as SurveyQuestionView
        view.question = question
        // The lambda's question parameter shadows the method parameter. The presenter gets the
        // values that the view passes back.
        view.setOnAnswerClicked { question, answer ->
            presenter.onAnswerClicked(question, answer)
        }

        if (sequence != null) {
            view.setTitle(sequence)
        }

        // Clearing before adding keeps exactly one child, so questionView at index 0 always points
        // to the current question.
        binding.questionContainer.removeAllViews()
        binding.questionContainer.addView(view)

        // Leaving tabCount at 0 makes the early return in showAnswers fail, so the tabs are
        // rebuilt for the new question.
        binding.tabLayout.removeAllTabs()
    }

    override fun showAnswers(question: SurveyQuestion, selectedAnswer: SurveyAnswer) {
        binding.questionModeContainer.setGone()
        binding.descriptionModeContainer.setVisible()

        // Update answers only if question has been changed
        if (questionView.question == question && binding.tabLayout.tabCount > 0) {
            return
        }

        // Builds one tab per answer in list order. For example, a question with 3 answers gives
        // tabs 0 to 2.
        binding.tabLayout.removeAllTabs()

        for (answer in question.answers) {

            val tab = binding.tabLayout.newTab()

            val view = SurveyAnswerViewBinding.inflate(layoutInflater, null, false).root

            view.answer = answer
            view.setOnAnswerClicked { answer ->
                binding.tabLayout.selectTab(tab)
                presenter.onAnswerClicked(question, answer)
            }

            tab.customView = view

            binding.tabLayout.addTab(tab)
        }
    }

    override fun highlightAnswer(question: SurveyQuestion, answer: SurveyAnswer?) {
        questionView.highlightAnswer(answer)
    }

    override fun selectAnswer(question: SurveyQuestion, answer: SurveyAnswer) {

        // Compares each tab's answer with equals. The matching tab is selected and all others are
        // cleared. If no answer matches, every tab ends up unselected.
        for (index in 0 until binding.tabLayout.tabCount) {
            // The !! cannot fail here, because index always stays below tabCount.
            val tab = binding.tabLayout.getTabAt(index)!!
            val view = tab.customView as SurveyAnswerView

            // Unselect all except current
            if (view.answer == answer) {
                // Select current
                binding.tabLayout.selectTab(tab)
                view.isSelected = true
            } else {
                view.isSelected = false
            }
        }
    }

    override fun setDescriptionHtml(text: String) {
        // The text from the presenter is parsed as HTML markup and shown as styled text.
        binding.htmlDescriptionView.text = Html.fromHtml(text)
    }

    override fun showNextButton() {
        binding.nextButton.setVisible()
    }

    override fun hideNextButton() {
        binding.nextButton.setGone()
    }

    override fun showPreviousButton() {
        binding.previousButtonImageView.setVisible()
    }

    override fun hidePreviousButton() {
        binding.previousButtonImageView.setGone()
    }

    override fun showError(text: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun showActionProgress() {
        binding.actionProgress.setVisible()
    }

    override fun hideActionProgress() {
        binding.actionProgress.setGone()
    }

    override fun hideTitle() {
        binding.titleView.setGone()
    }

    override fun hideDescription() {
        binding.descriptionView.setGone()
    }

    override fun setActionButtonText(text: String) {
        binding.actionButton.text = text
    }

    override fun setNextButtonText(text: String) {
        binding.nextButton.text = text
    }

    override fun showIllustration(svgString: String) {
        // Sharp parses the SVG markup into a drawable.
        val drawable = Sharp.loadString(svgString).drawable

        val currentDrawable = binding.illustrationView.drawable

        // With nothing shown yet, the new drawable is set directly. Otherwise it is wrapped with
        // the old one for a transition. After one transition the old drawable is itself a
        // TransitionDrawable, so later ones nest.
        if (currentDrawable != null) {
            val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, drawable))
            binding.illustrationView.setImageDrawable(transitionDrawable)
            transitionDrawable.isCrossFadeEnabled = false
            // With cross-fade off, the old layer stays drawn while the new one fades in over 500
            // ms.
            transitionDrawable.startTransition(500)
        } else {
            binding.illustrationView.setImageDrawable(drawable)
        }
    }

    override fun disableNextButton() {
        binding.nextButton.isEnabled = false
    }

    override fun enableNextButton() {
        binding.nextButton.isEnabled = true
    }

    override fun disableTouches() {
        // Blocks touches for the screen behind touchBlockView, for example while an action is
        // running.
        binding.touchBlockView.setBlockTouches(true)
    }

    override fun enableTouches() {
        binding.touchBlockView.setBlockTouches(false)
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returning true consumes the back press, so the presenter alone decides where to
        // navigate.
        return true
    }
}

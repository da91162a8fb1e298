/*
 * Shows the phone step of password restore: a title, a subtitle, a phone field, and a submit
 * button that can show a progress bar. The fragment is a passive view: phone edits, submit taps,
 * the toolbar arrow and system back all go to PhonePromptPresenter, which drives the screen back
 * through the PhonePromptView methods. The phone field reports each edit through
 * phoneChangeListener, so the submit look follows whether the number is complete. phoneFormatUtils
 * must be injected before onViewCreated runs, because that is where input support is attached.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenberel.delivery.client.databinding.FragmentPhonePromptBinding
import com.zenberel.utils.KeyboardUtils
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import phoneformat.PhoneFormatUtils
import app.resources.DrawableIds
import ru.mibetec.base.formatter.phone.local.PhoneChangeListener
import ru.mibetec.base.formatter.phone.local.addPhoneInputSupport
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class PhonePromptFragment : BaseMoxyFragment<PhonePromptPresenter>(), PhonePromptView {
    override val presenter: PhonePromptPresenter
            by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentPhonePromptBinding::inflate)

    private val phoneChangeListener = object : PhoneChangeListener {
        // Only the formatted text and the completeness flag go to the presenter; the normalized
        // value is dropped here.
        override fun onPhoneChanged(isComplete: Boolean, normalized: String, formatted: String) {
            presenter.onPhoneChanged(formatted, isComplete)
        }
    }

    @Inject
    lateinit var phoneFormatUtils: PhoneFormatUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The inflater and container are unused; the binding's root is returned as is, so the
        // layout root must be a ConstraintLayout to fit this return type.
        return binding.root
    }

    /**
     * Both system back and the toolbar arrow lead to onBackClick, so the presenter's coordinator
     * alone decides how to leave the step.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClick()
        return true
    }

    override fun showTitle(text: String) {
        binding.title.text = text
    }

    override fun showSubtitle(text: String) {
        binding.subtitle.text = text
    }

    /**
     * showLoading and hideLoading swap the icon and the progress bar, so only one of the two is
     * visible at a time.
     */
    override fun showLoading() {
        binding.fabImageView.setGone()
        binding.fabProgressBar.setVisible()
    }

    override fun hideLoading() {
        binding.fabImageView.setVisible()
        binding.fabProgressBar.setGone()
    }

    /**
     * Only the background changes; the button keeps its click listener, so taps still reach the
     * presenter, which ignores them while submit is not allowed.
     */
    override fun enableSubmit() {
        binding.btnSubmit.setBackgroundResource(DrawableIds.submitEnabledBackground)
    }

    override fun disableSubmit() {
        binding.btnSubmit.setBackgroundResource(DrawableIds.submitDisabledBackground)
    }

    override fun showError(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), DrawableIds.backArrow)
        binding.toolbar.setNavigationOnClickListener { presenter.onBackClick() }

        // Input support is attached before the field takes focus, so every edit from the first
        // keystroke reaches phoneChangeListener.
        phoneFormatUtils.addPhoneInputSupport(
            binding.phoneEditText,
            listener = phoneChangeListener
        )
        // The field is focused first so that the keyboard opens for it.
        binding.phoneEditText.requestFocus()
        KeyboardUtils.showKeyboard(binding.phoneEditText)

        binding.btnSubmit.setOnClickListener {
            presenter.onSubmitClick()
        }
    }

    companion object {
        fun create() = PhonePromptFragment()
    }
}

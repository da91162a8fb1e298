/*
 * Shows the new-password step as a passive view. The toolbar back arrow, the visibility toggle,
 * text edits and the submit button are all wired to NewPasswordPromptPresenter. The presenter
 * calls back to set texts, the loading state, password visibility and the submit button's active
 * look. newInstance stores the phone in the arguments and phone reads it back, and on view
 * creation the password field takes focus and the keyboard opens.
 */
package com.zenberel.delivery.client.login_ui.restore.person.password

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenberel.delivery.client.databinding.FragmentNewPasswordPromptBinding
import com.zenberel.utils.KeyboardUtils
import phoneformat.PhoneFormatUtils
import moxy.ktx.moxyPresenter
import app.resources.DrawableIds
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class NewPasswordPromptFragment : BaseMoxyFragment<NewPasswordPromptPresenter>(),
    NewPasswordPromptView {

    companion object {
        private const val ARG_PHONE = "phone"

        fun newInstance(phone: String): NewPasswordPromptFragment {
            return NewPasswordPromptFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHONE, phone)
                }
            }
        }
    }

    lateinit var phoneFormatUtils: PhoneFormatUtils

    private val binding by viewBinding(FragmentNewPasswordPromptBinding::inflate)

    override val presenter: NewPasswordPromptPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Throws if the fragment was created without the phone argument, so instances should come from
     * newInstance.
     */
    val phone: String
        get() = requireArguments().getString(ARG_PHONE)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.icBack
            )
            setNavigationOnClickListener { presenter.onBackClick() }
        }

        binding.passwordVisibilityImageView.setOnClickListener { presenter.onToggleVisibilityClick() }
        // Each text change reported by setOnTextChangedByUser is forwarded to the presenter.
        binding.passwordEditText.setOnTextChangedByUser { presenter.onPasswordChanged(it) }
        binding.fabContainer.setOnClickListener { presenter.onSubmitClick() }

        // Focus is requested before showing the keyboard so the keyboard targets the password
        // field.
        binding.passwordEditText.requestFocus()
        KeyboardUtils.showKeyboard(binding.passwordEditText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun showTitle(text: String) {
        binding.titleTextView.text = text
    }

    override fun showHint(text: String) {
        binding.hintTextView.text = text
    }

    override fun showError(text: String) {
        val snackbarPlus = SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, text)
        snackbarPlus.show()
    }

    /**
     * Swaps the button's arrow for a progress bar; showSubmitLoading does the reverse and restores
     * the arrow.
     */
    override fun showLoading() {
        binding.fabImageView.setGone()
        binding.fabProgressBar.setVisible()
    }

    override fun showSubmitLoading() {
        binding.fabImageView.setVisible()
        binding.fabProgressBar.setGone()
    }

    override fun setPasswordVisible(visible: Boolean) {
        // Changing inputType can move the cursor, so its end position is saved here and restored
        // after the switch: with the cursor at 4 in an 8-character password, it stays at 4.
        val selectionEnd = binding.passwordEditText.selectionEnd

        if (visible) {
            // Both branches keep TYPE_CLASS_TEXT and swap only the variation, which decides
            // whether characters are masked.
            binding.passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.passwordVisibilityImageView.setImageResource(DrawableIds.icPasswordVisible)
        } else {
            binding.passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.passwordVisibilityImageView.setImageResource(DrawableIds.icPasswordHidden)
        }

        binding.passwordEditText.setSelection(selectionEnd)
    }

    override fun setFieldValid() {
        binding.fabContainer.setBackgroundResource(DrawableIds.bgFabActive)
    }

    override fun setFieldInvalid() {
        binding.fabContainer.setBackgroundResource(DrawableIds.bgFabInactive)
    }

    override fun clearPasswordError() {
        // Clearing the text and disabling the error both happen, so the error area is removed as
        // well as emptied.
        binding.passwordInputLayout.error = null
        binding.passwordInputLayout.isErrorEnabled = false
    }

    override fun onBackPressed(): Boolean {
        // Hardware back goes through the same presenter handler as the toolbar arrow, and true is
        // returned in every case.
        presenter.onBackClick()
        return true
    }
}

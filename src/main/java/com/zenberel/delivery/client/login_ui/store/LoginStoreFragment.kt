/*
 * Renders the store login screen and passes every user action to LoginStorePresenter, which holds
 * the form state and decides what the screen shows. Clicks on the visibility toggle, the
 * forgot-password link and the submit text, along with edits to the email and password fields, go
 * to presenter methods. The presenter answers through the LoginStoreView callbacks implemented
 * here, which switch the loading indicator, the submit background, hints, texts and snackbars. The
 * email field asks for focus and the keyboard when the view is created and again on each resume.
 */
package com.zenberel.delivery.client.login_ui.store

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DrawableIds
import com.zenberel.delivery.client.databinding.FragmentLoginStoreBinding
import com.zenberel.utils.KeyboardUtils
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

internal class LoginStoreFragment : BaseMoxyFragment<LoginStorePresenter>(), LoginStoreView {

    /**
     * Moxy's delegate builds the presenter once from presenterProvider and keeps it across view
     * recreation, so form state stored in the presenter outlives the fragment view.
     */
    override val presenter: LoginStorePresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentLoginStoreBinding::inflate)

    /**
     * The binding's root is returned as the fragment view, with the narrower ConstraintLayout
     * return type.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.root

    override fun onResume() {
        super.onResume()
        // Posting defers focus and keyboard until queued view work has run, so the request is not
        // made before the field can take focus.
        binding.emailInput.post { focusEmailInput() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener only forwards to the presenter; user edits to either field make the
        // presenter re-evaluate whether submit looks enabled.
        binding.visibilityToggle.setOnClickListener(::onPasswordVisibilityClick)
        binding.forgotPassword.setOnClickListener(::onForgotPasswordClick)
        binding.passwordInput.setOnTextChangedByUser { presenter.onPasswordChanged(it) }
        binding.enterText.setOnClickListener(::onSubmitClick)
        binding.emailInput.setOnTextChangedByUser { presenter.onEmailChanged(it) }
        KeyboardUtils.showKeyboard(binding.emailInput)
        binding.passwordInput.tag = "passwordEditTextStore"
    }

    override fun showLoading() {
        binding.fabImageView.setGone()
        binding.fabProgressBar.setVisible()
    }

    override fun hideLoading() {
        binding.fabImageView.setVisible()
        binding.fabProgressBar.setGone()
    }

    override fun enableSubmit() {
        binding.enterText.setBackgroundResource(DrawableIds.submitEnabledBackground)
    }

    override fun disableSubmit() {
        binding.enterText.setBackgroundResource(DrawableIds.submitDisabledBackground)
    }

    override fun setPasswordVisible(visible: Boolean) {
        // The cursor position is saved before inputType changes and restored afterwards, so
        // switching visibility does not move the caret.
        val selectionStart = binding.passwordInput.selectionEnd
        if (visible) {
            binding.passwordInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.visibilityToggle.setImageResource(DrawableIds.passwordVisibleIcon)
        } else {
            binding.passwordInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.visibilityToggle.setImageResource(DrawableIds.passwordHiddenIcon)
        }
        binding.passwordInput.setSelection(selectionStart)
    }

    override fun setEmailHint(text: String) {
        binding.emailInputLayout.hint = text
    }

    override fun setPasswordHint(text: String) {
        binding.passwordInputLayout.hint = text
    }

    override fun setForgotPasswordText(text: String) {
        binding.forgotPassword.text = text
    }

    override fun setEmail(email: String) {
        binding.emailInputLayout.editText?.setText(email)
        binding.emailInputLayout.editText?.setSelection(email.length)
    }

    /**
     * requireActivity throws if the fragment is not attached, so these snackbars can only be shown
     * while it is.
     */
    override fun showError(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun showSuccess(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, text).show()
    }

    private fun focusEmailInput() {
        binding.emailInput.requestFocus()
        KeyboardUtils.showKeyboard(binding.emailInput)
    }

    private fun onPasswordVisibilityClick(view: View) {
        presenter.togglePasswordVisibility()
    }

    private fun onForgotPasswordClick(view: View) {
        presenter.onForgotPasswordClick()
    }

    private fun onSubmitClick(view: View) {
        presenter.onSubmitClick()
    }

    companion object {

        /**
         * Takes no arguments, since the fragment gets all its data from the presenter.
         */
        fun create(): LoginStoreFragment = LoginStoreFragment()
    }
}

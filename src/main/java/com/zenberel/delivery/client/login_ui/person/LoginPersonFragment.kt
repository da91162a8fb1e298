/*
 * A Moxy passive view for phone-and-password login. It forwards user input to
 * LoginPersonPresenter: the phone formatter's normalized number and validity, password edits and
 * the three clicks. It then renders whatever the presenter commands: hints, phone text, password
 * visibility, submit styling, loading state and snackbars. phoneFormatUtils is never assigned
 * here, so it must be set from outside before onViewCreated runs, because the formatter is
 * attached there.
 */
package com.zenberel.delivery.client.login_ui.person

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DrawableIds
import com.zenberel.delivery.client.databinding.FragmentLoginPersonBinding
import com.zenberel.utils.KeyboardUtils
import moxy.ktx.moxyPresenter
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.phone.local.PhoneFormatListener
import ru.mibetec.base.formatter.phone.local.attachPhoneFormatter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class LoginPersonFragment : BaseMoxyFragment<LoginPersonPresenter>(), LoginPersonView {
    companion object {
        fun newInstance() = LoginPersonFragment()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which is why
     * it has to be injected before the view is created.
     */
    lateinit var phoneFormatUtils: PhoneFormatUtils

    /**
     * The moxyPresenter delegate obtains the instance from presenterProvider, and Moxy, not this
     * fragment, manages the presenter's lifetime.
     */
    override val presenter: LoginPersonPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(FragmentLoginPersonBinding::inflate)

    /**
     * Only the normalized number and its validity reach the presenter, and the formatted text
     * stays in the field; isValid becomes the presenter's phoneConfirmed flag, which gates submit.
     */
    private val phoneFormatListener: PhoneFormatListener = object : PhoneFormatListener {
        override fun onPhoneFormatted(isValid: Boolean, normalized: String, formatted: String) {
            presenter.onPhoneChanged(normalized, isValid)
        }
    }

    /**
     * The layout comes entirely from the binding, so the inflater and container arguments are not
     * used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.passwordToggleImageView.setOnClickListener(::onTogglePasswordClick)
        binding.forgotPasswordTextView.setOnClickListener(::onForgotPasswordClick)
        // Each password change goes to the presenter, which enables submit only when the password
        // is non-blank and the phone is confirmed.
        binding.passwordEditText.setOnTextChangedByUser { presenter.onPasswordChanged(it) }
        binding.fabLayout.setOnClickListener(::onSubmitClick)

        phoneFormatUtils.attachPhoneFormatter(
            binding.phoneEditText,
            listener = phoneFormatListener
        )

        binding.passwordEditText.tag = "passwordEditTextPerson"
    }

    override fun onResume() {
        super.onResume()
        // Posting to the field's message queue defers focusing until pending view work has run, so
        // requestFocus and the keyboard request act on an attached view.
        binding.phoneEditText.post { focusPhoneInput() }
    }

    override fun setPhone(phone: String) {
        // The caret moves to the end of the text so that further typing appends to the number that
        // was set.
        binding.phoneInputLayout.editText?.run {
            setText(phone)
            setSelection(length())
        }
    }

    override fun setPasswordHint(text: String) {
        binding.passwordInputLayout.hint = text
    }

    override fun setPhoneHint(text: String) {
        binding.phoneInputLayout.hint = text
    }

    override fun setForgotPasswordText(text: String) {
        binding.forgotPasswordTextView.text = text
    }

    override fun setPasswordVisible(shown: Boolean) {
        // The caret position is saved first and restored after the input type is swapped, so
        // toggling visibility leaves the caret where the user had it.
        val cursorPosition = binding.passwordEditText.selectionEnd
        if (shown) {
            binding.passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.passwordToggleImageView.setImageResource(DrawableIds.passwordVisibleIcon)
        } else {
            binding.passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.passwordToggleImageView.setImageResource(DrawableIds.passwordHiddenIcon)
        }
        binding.passwordEditText.setSelection(cursorPosition)
    }

    /**
     * Only the background changes and the click listener stays active, so submitClick in the
     * presenter repeats the readiness check itself.
     */
    override fun enableSubmitButton() {
        binding.fabLayout.setBackgroundResource(DrawableIds.fabEnabledBackground)
    }

    override fun disableSubmitButton() {
        binding.fabLayout.setBackgroundResource(DrawableIds.fabDisabledBackground)
    }

    /**
     * The snackbar attaches to the host activity; requireActivity throws if the fragment is not
     * attached at the time.
     */
    override fun showError(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text).show()
    }

    override fun showSuccess(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, text).show()
    }

    /**
     * Loading swaps the button icon for a progress bar, and hideLoading performs the reverse swap.
     */
    override fun showLoading() {
        binding.fabImageView.setGone()
        binding.fabProgressBar.setVisible()
    }

    override fun hideLoading() {
        binding.fabImageView.setVisible()
        binding.fabProgressBar.setGone()
    }

    private fun focusPhoneInput() {
        binding.phoneEditText.requestFocus()
        KeyboardUtils.showKeyboard(binding.phoneEditText)
    }

    /**
     * The View parameter is unused; it exists only so the method reference matches
     * View.OnClickListener.
     */
    private fun onTogglePasswordClick(view: View) {
        presenter.togglePasswordVisibility()
    }

    private fun onForgotPasswordClick(view: View) {
        presenter.forgotPasswordClick()
    }

    private fun onSubmitClick(view: View) {
        presenter.submitClick()
    }
}

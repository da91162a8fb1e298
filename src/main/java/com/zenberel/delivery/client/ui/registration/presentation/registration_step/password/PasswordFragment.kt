/*
 * Shows the password step of registration and passes user input to PasswordPresenter, which
 * updates the screen back through the PasswordView methods. Every text edit goes to the presenter.
 * The eye icon asks the presenter to flip visibility, and the submit area calls the presenter only
 * when the last state it pushed was ACTIVE. The fragment keeps that last button state so the click
 * handler can check it, while the presenter owns visibility and validation state. Dependencies are
 * injected in onCreate, and the layout comes from a view binding returned by onCreateView.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenberel.delivery.client.databinding.RegistrationStepPasswordFragmentBinding
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.utils.KeyboardUtils
import injection.Injector
import javax.inject.Inject
import ru.mibetec.base.strings.StringProvider
import moxy.ktx.moxyPresenter
import app.resources.DrawableIds
import app.resources.StringIds
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.OnTextChangedWatcher
import ru.mibetec.base.utils.viewBinding

class PasswordFragment : BaseMoxyFragment<PasswordPresenter>(), PasswordView {

    @Inject
    lateinit var strings: StringProvider

    /**
     * The presenter is taken from presenterProvider rather than built here. moxyPresenter keeps
     * the same instance when the view is recreated.
     */
    override val presenter: PasswordPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(RegistrationStepPasswordFragmentBinding::inflate)

    /**
     * Mirrors the last state passed to setFabButtonState. Being lateinit, it holds a value only
     * after the presenter has pushed a state.
     */
    private lateinit var currentFabButtonState: FabButtonState

    companion object {
        fun create(): PasswordFragment = PasswordFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, so strings can be used from here on.
        // setupSpannedText in onViewCreated depends on it.
        Injector.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Focusing the field and opening the keyboard on every resume lets the user type at once
        // when coming back to this step.
        binding.etPassword.requestFocus()
        KeyboardUtils.showKeyboard(binding.etPassword)
    }

    // region View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field starts masked. setPasswordVisible later switches between this variation and
        // the visible one.
        binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_PASSWORD

        setupSpannedText()
        setListeners()
    }

    private fun setupSpannedText() {
        with(binding) {
            tvPasswordChangePasswordHint.text = strings.getString(StringIds.passwordHint)
            btnPasswordPickPrevious.text = strings.getString(StringIds.passwordPickPrevious)
        }
    }

    private fun setListeners() {
        with(binding) {
            etPassword.addTextChangedListener(
                OnTextChangedWatcher { presenter.onPasswordChanged(it) },
            )
            ivPasswordVisibilityToggle.setOnClickListener {
                onVisibilityClicked(it)
            }
            flPasswordSubmit.setOnClickListener {
                onSubmitClicked(it)
            }
        }
    }

    private fun onVisibilityClicked(view: View) {
        presenter.togglePasswordVisibility()
    }

    private fun onSubmitClicked(view: View) {
        // Clicks while INACTIVE or LOADING are ignored. Because LOADING is set when a request
        // starts, a pending request cannot be submitted again from this button.
        if (currentFabButtonState == FabButtonState.ACTIVE) {
            presenter.onFabClicked()
        }
    }
    // endregion

    // region PasswordView
    override fun setFabButtonState(buttonState: FabButtonState) {
        // Stored before the views change, so onSubmitClicked checks the same state the user sees.
        currentFabButtonState = buttonState
        when (buttonState) {
            FabButtonState.ACTIVE -> {
                binding.fabPasswordSubmit.setImageResource(DrawableIds.fabActiveIcon)
                binding.pbPasswordSubmit.visibility = View.GONE
            }
            FabButtonState.INACTIVE -> {
                binding.fabPasswordSubmit.setImageResource(DrawableIds.fabInactiveIcon)
                binding.pbPasswordSubmit.visibility = View.GONE
            }
            FabButtonState.LOADING -> {
                binding.fabPasswordSubmit.setImageResource(DrawableIds.fabLoadingIcon)
                // Only LOADING shows the progress bar; both other states hide it.
                binding.pbPasswordSubmit.visibility = View.VISIBLE
            }
        }
    }

    override fun setPasswordVisible(visible: Boolean) {
        // Changing inputType can move the cursor, so the caret position is saved and restored
        // around the switch. For example, a caret at 5 in an 8-character password stays at 5.
        val cursorPosition = binding.etPassword.selectionEnd
        if (visible) {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.ivPasswordVisibilityToggle.setImageResource(DrawableIds.passwordVisibleIcon)
        } else {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivPasswordVisibilityToggle.setImageResource(DrawableIds.passwordHiddenIcon)
        }
        binding.etPassword.setSelection(cursorPosition)
    }

    override fun setPassword(text: String) {
        binding.etPassword.setText(text)
        // Puts the caret after the last character, for example at 8 for an 8-character password
        // restored from the coordinator.
        binding.etPassword.setSelection(text.length)
    }

    override fun showFieldError(errorText: String) {
        // Besides setting the field error, the host is notified through notifyError. The host
        // activity must be a BaseActivity for this cast to succeed.
        binding.tiPassword.error = errorText
        (activity as BaseActivity).notifyError()
    }

    override fun showError(text: String) {
        // Request-level errors appear as a snackbar on the fragment's root view rather than under
        // the field.
        val rootView = requireView()

        SnackbarPlus
            .make(
                rootView,
                SnackbarPlus.Style.ERROR,
                text,
            )
            .show()
    }

    override fun clearFieldError() {
        binding.tiPassword.error = null
        // Turning off the error state, not only clearing its text, lets the TextInputLayout drop
        // the space it keeps for the error line.
        binding.tiPassword.isErrorEnabled = false
    }
    // endregion
}

/*
 * Runs the new password step. Typing stores the text and marks the field valid only when it is not
 * blank, and the eye toggle flips a visibility flag. Submit passes the password to the
 * coordinator's Completable, with loading shown through a transformer. Completion calls
 * onPasswordRestored; an error shows the server's mapped parameter messages, or a generic error
 * when there are none.
 */
package com.zenberel.delivery.client.login_ui.restore.person.password

import com.zenberel.delivery.client.R
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.base.model.network.error.ApiException

/**
 * The new password step of the password restore flow: the coordinator saves the password.
 */
class NewPasswordPromptPresenter(
    private val strings: StringProvider,
    private val coordinator: PasswordStepListener,
) : BaseMoxyPresenter<NewPasswordPromptView>() {

    private var password = ""
    private var passwordVisible = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(strings.getString(R.string.new_password_title))
        viewState.showHint(strings.getString(R.string.new_password_hint))
        viewState.setFieldInvalid()
    }

    fun onPasswordChanged(text: String) {
        password = text
        viewState.clearPasswordError()
        if (text.isNotBlank()) viewState.setFieldValid() else viewState.setFieldInvalid()
    }

    fun onToggleVisibilityClick() {
        passwordVisible = !passwordVisible
        viewState.setPasswordVisible(passwordVisible)
    }

    fun onSubmitClick() {
        // Blank input, such as only spaces, sends nothing, which matches the invalid field state
        // set in onPasswordChanged.
        if (password.isBlank()) return
        coordinator.submitNewPassword(password)
            .compose(DelayedProgressCompletableTransformer({ viewState.showLoading() }, { viewState.showSubmitLoading() }))
            .subscribe(
                { coordinator.onPasswordRestored() },
                { error ->
                    // The server names what is wrong with the password among its parameter errors.
                    val labels = ((error as? ApiException)?.parameterErrors as? Map<*, *>)?.values
                        ?.flatMap { it as? List<*> ?: emptyList<Any>() }
                    // Labels are mapped and joined with commas, so two labels give "first,
                    // second". No labels give an empty string and a non-ApiException error gives
                    // null; both fall back to the generic error below.
                    val text = labels?.joinToString { strings.getErrorMessage(it.toString()) }
                    viewState.showError(text?.takeIf { it.isNotEmpty() } ?: strings.getString(R.string.error))
                }
            )
            .addDisposable()
    }

    fun onBackClick() {
        coordinator.onCancel()
    }
}

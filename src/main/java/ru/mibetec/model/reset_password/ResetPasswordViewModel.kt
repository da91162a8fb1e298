/*
 * Runs a password-reset screen for one phone number: it checks an SMS code, saves a new password,
 * checks password strength as the user types, and limits how often a code can be resent. A submit
 * first requires a non-empty code and password. While state.phoneVerified is false it verifies the
 * code and then saves the password; once it is true, it goes straight to savePassword. Each server
 * call is wrapped in launch, turns on progress when subscribed, and usually sends failures to
 * handleError, which shows a snackbar. A 250 ms ticker kept in a CompositeDisposable hides the
 * resend button for about 30 seconds after onStart and after each successful resend.
 */
package ru.mibetec.model.reset_password

import android.content.DialogInterface
import com.borzodelivery.base.mvvm.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import com.github.terrakok.cicerone.Router
import phoneformat.PhoneFormatUtils
import com.zenberel.delivery.client.R
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.AlertType
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.reset_password.local.ParameterError
import ru.mibetec.base.model.network.error.ApiErrorMapper

/**
 * phoneNumber is the raw constructor value. The state keeps a formatted copy for display, and the
 * verify, resend and save calls normalize that formatted copy back, while the strength check
 * normalizes the raw value.
 */
class ResetPasswordViewModel(
        private val router: Router,
        private val strings: StringProvider,
        private val phoneFormatUtils: PhoneFormatUtils,
        private val phoneNumber: String,
        private val resetPasswordProviderContract: ResetPasswordProviderContract,
        private val authProviderContract: AuthProviderContract,
) : ViewModel<ResetPasswordViewState, ResetPasswordViewModel.ViewEvent>() {

    /**
     * One-off effects sent through postEvent, kept separate from the persistent view state.
     */
    sealed interface ViewEvent {
        data class ShowAlert(val alert: AlertMessage) : ViewEvent

        data class ShowSnackbar(val message: String, val style: SnackbarPlus.Style) : ViewEvent
    }

    /**
     * Wait of 30 000 ms = 30 s before the resend button comes back.
     */
    private val resendDelayMillis = 30_000

    /**
     * Holds only countdown tickers. clear() disposes them but leaves the container usable, so a
     * later resend can start a new countdown.
     */
    private val disposables = CompositeDisposable()

    /**
     * The formatted number put here is the source that verifyPhone, onResendCodeClicked and
     * savePassword later normalize.
     */
    override fun createInitialState(): ResetPasswordViewState = ResetPasswordViewState(
            title = strings.getString(R.string.reset_password_title),
            phoneNumber = phoneFormatUtils.formatPhone(phoneNumber)
    )

    fun goBack() {
        router.exit()
    }

    fun onSubmitClicked(password: String, code: String) {
        // The code is checked first, so if both fields are empty only the empty-code message
        // appears.
        val validationMessage = when {
            code.isEmpty() -> strings.getString(R.string.error_empty_code)
            password.isEmpty() -> strings.getString(R.string.error_empty_password)
            else -> null
        }

        if (validationMessage != null) {
            postEvent(ViewEvent.ShowAlert(AlertMessage(
                    type = AlertType.Warning,
                    message = validationMessage,
                    option = AlertMessageOption(
                            text = strings.getString(R.string.ok),
                            style = AlertMessageOption.Style.NEUTRAL
                    ),
                    cancelable = true
            )))
            return
        }

        when {
            // phoneVerified becomes true only after verifyCode succeeds, so later submits ignore
            // the code and only resend the password.
            !state.phoneVerified -> verifyPhone(password, code)
            else -> savePassword(password)
        }
    }

    fun onPasswordChanged(password: String) {
        // The password is stored before the server check, so the field value does not wait on the
        // network.
        setState(state.copy(password = password))
        launch {
            resetPasswordProviderContract
                    .validatePassword(phoneFormatUtils.normalizePhone(phoneNumber), password)
                    .doOnSubscribe {
                        // Clears any old error while the new check is in flight.
                        setState(state.copy(passwordError = ""))
                    }
                    .subscribe({ passwordValidateResponse ->
                        if (passwordValidateResponse.errors.isNotEmpty() &&
                                passwordValidateResponse.errors[0].parameterErrors.isNotEmpty() &&
                                passwordValidateResponse.errors[0].parameterErrors
                                        .contains(ParameterError.INVALID_PASSWORD_EASY)) {
                            setState(state.copy(passwordError = strings.getString(R.string.error_password_too_easy)))
                        } else {
                            setState(state.copy(passwordError = ""))
                        }
                    }, {
                        // A failed check leaves the field without an error message.
                    })
        }
    }

    fun onCodeChanged(code: String) {
        setState(state.copy(code = code))
    }

    private fun verifyPhone(password: String, code: String) {
        // If normalizing the displayed number gives null, the submit silently does nothing.
        val phoneToComplete = phoneFormatUtils.normalizePhone(state.phoneNumber) ?: return

        launch {
            authProviderContract.verifyCode(phoneToComplete, code)
                    .doOnSubscribe {
                        setState(state.copy(showProgress = true))
                    }
                    .subscribe(
                            {
                                // phoneVerified is set before saving, so if the save then fails,
                                // the next submit does not ask the server to verify the code
                                // again.
                                setState(state.copy(phoneVerified = true, showProgress = false))
                                savePassword(password)
                            },
                            ::handleError
                    )
        }
    }

    fun onResendCodeClicked() {
        val phoneToComplete = phoneFormatUtils.normalizePhone(state.phoneNumber) ?: return

        launch {
            authProviderContract.sendSmsCode(
                    phoneToComplete,
                    AuthProviderContract.SmsRequestSource.RECOVER_PASSWORD
            )
                    .doOnSubscribe { setState(state.copy(showProgress = true)) }
                    .subscribe(
                            {
                                setState(state.copy(showProgress = false))
                                // Starts the resend countdown again, so the button hides for a new
                                // 30 s.
                                startPreventSmsSpamObservable()
                                // The confirmation text shows the normalized number, not the
                                // formatted one shown on screen.
                                postEvent(ViewEvent.ShowAlert(AlertMessage(
                                        type = AlertType.Success,
                                        message = strings.format(
                                                R.string.code_sent_message,
                                                phoneToComplete
                                        ),
                                        option = AlertMessageOption(
                                                text = strings.getString(R.string.ok),
                                                style = AlertMessageOption.Style.NEUTRAL
                                        ),
                                        cancelable = true
                                )))
                            },
                            ::handleError
                    )
        }
    }

    private fun savePassword(password: String) {
        val phoneToComplete = phoneFormatUtils.normalizePhone(state.phoneNumber) ?: return

        launch {
            authProviderContract.resetPassword(phoneToComplete, password)
                    .doOnSubscribe { setState(state.copy(showProgress = true)) }
                    .subscribe(
                            {
                                setState(state.copy(showProgress = false))
                                postEvent(ViewEvent.ShowAlert(AlertMessage(
                                        type = AlertType.Success,
                                        message = strings.getString(R.string.password_saved),
                                        additionalText = strings.getString(R.string.password_saved_description),
                                        option = AlertMessageOption(
                                                text = strings.getString(R.string.ok),
                                                style = AlertMessageOption.Style.NEUTRAL
                                        ),
                                        onDismiss = { _: DialogInterface -> onPasswordSavedDismissed() },
                                        cancelable = false
                                )))
                            },
                            { e ->
                                setState(state.copy(showProgress = false))
                                // Failures that are not ApiException go to the general handler.
                                val exception = e as? ApiException
                                if (exception == null) {
                                    handleError(e)
                                    return@subscribe
                                }
                                // The raw parameter-error payload is matched against known labels
                                // as text. A null payload skips the too-easy check.
                                val parsedErrors = exception.parameterErrors?.let {
                                    findParameterErrors(it)
                                }
                                // A password the server calls too easy leads to fetching a
                                // generated password instead of showing errors.
                                if (parsedErrors?.contains(ParameterError.INVALID_PASSWORD_EASY) == true) {
                                    generateRandomPasswordAndShowAlert()
                                    return@subscribe
                                }

                                // Every API error is mapped and joined; two errors "A" and "B"
                                // become "A, B". With no API errors, nothing is shown, though
                                // progress has already been turned off.
                                val messages = exception.apiErrors.map {
                                    ApiErrorMapper.map(it, strings)
                                }
                                if (messages.isNotEmpty()) {
                                    postEvent(ViewEvent.ShowSnackbar(
                                            message = messages.joinToString(", "),
                                            style = SnackbarPlus.Style.ERROR
                                    ))
                                }
                            }
                    )
        }
    }

    /**
     * Runs only when the non-cancelable success alert is dismissed. It completes the reset and
     * then leaves the screen.
     */
    private fun onPasswordSavedDismissed() {
        authProviderContract.completePasswordReset()
        router.exit()
    }

    // Picks the known parameter errors whose labels occur in the raw error payload.
    private fun findParameterErrors(
            parameterErrors: Any
    ) : List<ParameterError> {
        // Matching uses substrings of toString(), so the payload's format does not matter. A label
        // that occurs inside other text also counts as a match.
        val stringErrors = parameterErrors.toString()
        return ParameterError.entries.filter { error ->
            stringErrors.contains(error.label)
        }
    }

    // Counts down until another SMS code may be requested.
    private fun startPreventSmsSpamObservable() {
        val startTime = System.currentTimeMillis()

        // Initial delay 0 means the first tick comes at once, so the button is hidden at once.
        // Ticks are handled on the main thread because they update state.
        val disposable = Observable.interval(0, 250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val timeFromStart = System.currentTimeMillis() - startTime
                    // Integer division rounds down. At 1 500 ms elapsed, 28 500 / 1000 = 28 is
                    // shown. At 29 001 ms, 999 / 1000 = 0, so the button comes back just after 29
                    // s.
                    val remainingSeconds = max(0L, (resendDelayMillis - timeFromStart) / 1000)

                    if (remainingSeconds == 0L) {
                        setState(state.copy(resendSmsButtonVisible = true, resendRulesTextViewVisible = false))
                        // This disposes every ticker in the container, including the one running
                        // this callback, which ends the countdown.
                        clearDisposables()
                    } else {
                        setState(
                            state.copy(
                                    resendSmsButtonVisible = false,
                                    resendRulesTextViewVisible = true,
                                    resendRules = strings.format(
                                            R.string.resend_code_timer,
                                            remainingSeconds.toString()
                                    )
                            )
                        )
                    }
                }
        // Adding the ticker lets clearDisposables and onCleared stop it.
        disposables.add(disposable)
    }

    /**
     * The generated password exists only in the alert text and is not stored in state. The alert
     * cannot be cancelled, so the user has to press OK.
     */
    private fun generateRandomPasswordAndShowAlert() {
        launch {
            // Called only from the save-failure path when the password was judged too easy.
            resetPasswordProviderContract.generateRandomPassword()
                    .doOnSubscribe {
                        setState(state.copy(showProgress = true))
                    }
                    .subscribe(
                            { password ->
                                setState(state.copy(showProgress = false))
                                postEvent(ViewEvent.ShowAlert(AlertMessage(
                                        type = AlertType.Warning,
                                        message = strings.format(R.string.random_password_message, password.password),
                                        option = AlertMessageOption(
                                                text = strings.getString(R.string.ok),
                                                style = AlertMessageOption.Style.NEUTRAL
                                        ),
                                        cancelable = false
                                )))
                            },
                            ::handleError
                    )
        }
    }

    private fun handleError(e: Throwable) {
        // Turns off progress for every caller, because success handlers are the only other place
        // that turns it off.
        setState(state.copy(showProgress = false))

        val exception = e as? ApiException
        // Looks up a string for the first API error's raw type. It falls back to the generic
        // message if the error is not an ApiException, there is no error, or the lookup gives
        // null.
        val message = exception?.apiErrors?.firstOrNull()?.type?.let {
            strings.findString(it.raw())
        } ?: strings.getString(R.string.error_unknown)

        postEvent(ViewEvent.ShowSnackbar(message, SnackbarPlus.Style.ERROR))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any countdown still running when the view model goes away.
        clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        // Each onStart starts a new countdown, so the resend button stays hidden for the first 30
        // s the screen is shown.
        startPreventSmsSpamObservable()
    }

    private fun clearDisposables() {
        disposables.clear()
    }
}

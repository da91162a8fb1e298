/*
 * Keeps the email and password typed on the store login screen, tracks whether they are good
 * enough to submit, and drives LoginStoreFragment through viewState. Text changes update the
 * fields and switch the submit look. Submit signs in through authProvider on the io scheduler and
 * exits the router on success. Forgot password either requests a reset mail for the current email
 * or first opens a screen that supplies one. Every view update goes through viewState, and each Rx
 * subscription is registered with addDisposable.
 */
package com.zenberel.delivery.client.login_ui.store

import app.resources.StringIds
import ru.mibetec.base.strings.StringProvider
import logging.logMessage
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.isValidEmail
import ru.mibetec.client.model.auth.AuthException
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LoginEvents
import schedulers.AppSchedulers

internal class LoginStorePresenter(
    val router: Router,
    private val screenFactoryContract: ScreenFactory,
    val strings: StringProvider,
    private val authProvider: AuthProviderContract
) : BaseMoxyPresenter<LoginStoreView>() {

    private var email: String = ""
    /**
     * Set only by isValidEmail or by the forgot-password callback; together with passwordFilled it
     * gates both the submit look and onSubmitClick.
     */
    private var emailValid: Boolean = false

    private var password: String = ""
    private var passwordFilled: Boolean = false
    private var passwordVisible: Boolean = false

    fun onEmailChanged(text: String) {
        email = text
        emailValid = isValidEmail(text)
        // Submit looks enabled only when both checks pass, e.g. a valid email with password "   "
        // stays disabled because blank text does not count as filled.
        if (emailValid && passwordFilled) {
            viewState.enableSubmit()
        } else {
            viewState.disableSubmit()
        }
    }

    fun onForgotPasswordClick() {
        if (emailValid) {
            requestRestorationEmail()
        } else {
            // With no valid email yet, another screen is opened and the reset request waits for
            // the email it hands back.
            router.navigateTo(
                screenFactoryContract.of { email ->
                    this.email = email
                    // The returned email is accepted without calling isValidEmail, and the submit
                    // look is not recomputed here.
                    this.emailValid = true
                    viewState.setEmail(email)
                    requestRestorationEmail()
                }
            )
        }
    }

    fun onPasswordChanged(text: String) {
        password = text
        passwordFilled = text.isNotBlank()
        if (emailValid && passwordFilled) {
            viewState.enableSubmit()
        } else {
            viewState.disableSubmit()
        }
    }

    fun onSubmitClick() {
        // Clicks are ignored while the form is incomplete, because the disabled state only changes
        // the background and does not block clicks.
        if (!emailValid || !passwordFilled) return
        addDisposable(
            authProvider.signInWithPassword(email, password)
                .subscribeOn(AppSchedulers.io())
                .compose(
                    DelayedProgressSingleTransformer(
                        { viewState.showLoading() },
                        { viewState.hideLoading() }
                    )
                )
                .subscribe(
                    { result ->
                        when (result) {
                            is AuthProviderContract.UserResult.Error -> {
                                // Auth failures get the specific message and any other error gets
                                // a generic one; either way submit is shown disabled until the
                                // next edit recomputes it.
                                if (result.throwable is AuthException) {
                                    viewState.showError(strings.getString(StringIds.authErrorMessage))
                                } else {
                                    viewState.showError(strings.getString(StringIds.unknownErrorMessage))
                                }
                                viewState.disableSubmit()
                                viewState.hideLoading()
                            }
                            is AuthProviderContract.UserResult.Success -> {
                                // Success is tracked in analytics before the router leaves this
                                // screen.
                                Analytics.track(LoginEvents.SUCCESS)
                                router.exit()
                            }
                        }
                    },
                    { e ->
                        if (e is AuthException) {
                            // An error thrown by the stream shows a message only for
                            // AuthException; other errors just reset the submit look and the
                            // loading indicator.
                            viewState.showError(strings.getString(StringIds.authErrorMessage))
                        }
                        viewState.disableSubmit()
                        viewState.hideLoading()
                    }
                )
        )
    }

    /**
     * Uses whatever email is currently stored, so callers must set a valid one first.
     */
    fun requestRestorationEmail() {
        addDisposable(
            authProvider.requestPasswordReset(email)
                .subscribeOn(AppSchedulers.io())
                .compose(
                    DelayedProgressCompletableTransformer(
                        { viewState.showLoading() },
                        { viewState.hideLoading() }
                    )
                )
                .subscribe(
                    {
                        // Only the result is reported to the user; no state in this presenter
                        // changes after a reset request.
                        viewState.showSuccess(strings.getString(StringIds.restorationEmailSentMessage))
                    },
                    { t ->
                        viewState.showError(strings.getString(StringIds.restorationEmailErrorMessage))
                        logMessage { "Failed to request store password recovery" }
                    }
                )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once, on the first view attach, so the hints and link text are set once rather than
        // on every resume.
        viewState.setEmailHint(strings.getString(StringIds.emailHint))
        viewState.setPasswordHint(strings.getString(StringIds.passwordHint))
        viewState.setForgotPasswordText(strings.getString(StringIds.forgotPasswordText))
    }

    fun togglePasswordVisibility() {
        // passwordVisible starts false, so the first toggle asks the view to show the password in
        // plain text.
        passwordVisible = !passwordVisible
        viewState.setPasswordVisible(passwordVisible)
    }
}

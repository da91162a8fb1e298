/*
 * Drives the login form. It holds the phone, the password, their readiness flags and the password
 * visibility, and it enables submit only when the phone is confirmed and the password is
 * non-blank. Submitting signs in through AuthProviderContract and exits on success.
 * Forgot-password first requests an SMS code when the phone is confirmed, then opens the restore
 * screen, whose result can replace the phone and, once that phone is confirmed, shows a success
 * message and exits two seconds later. Each Rx chain delivers on the main thread and is registered
 * through addDisposable.
 */
package com.zenberel.delivery.client.login_ui.person

import app.resources.StringIds
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.mibetec.base.strings.StringProvider
import logging.Logger
import com.github.terrakok.cicerone.Router
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.client.model.auth.AuthException
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LoginAnalyticsEvents
import schedulers.AppSchedulers

class LoginPersonPresenter(
    private val router: Router,
    private val screenFactoryContract: RestorePasswordScreenFactory,
    private val strings: StringProvider,
    private val authProvider: AuthProviderContract,
    private val phoneFormatUtils: PhoneFormatUtils
) : BaseMoxyPresenter<LoginPersonView>() {

    /**
     * Both flags must be true for submit to be enabled; phoneConfirmed comes from the formatter's
     * validity or from the restore flow.
     */
    private var phoneConfirmed = false
    private var hasPassword = false
    private var phone = ""
    private var password = ""
    /**
     * Starts hidden; togglePasswordVisibility flips it and pushes the new value to the view.
     */
    private var passwordVisible = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.run {
            setPhoneHint(strings.getString(StringIds.loginPhoneHint))
            setPasswordHint(strings.getString(StringIds.loginPasswordHint))
            setForgotPasswordText(strings.getString(StringIds.forgotPassword))
        }
    }

    fun forgotPasswordClick() {
        // Only a confirmed phone triggers an SMS request; otherwise the restore screen opens with
        // a null phone and no request is made.
        val requestPhone = if (phoneConfirmed) phone else null
        if (requestPhone != null) {
            val normalizedPhone = phoneFormatUtils.normalize(requestPhone)
            authProvider.sendSmsCode(normalizedPhone ?: "", AuthProviderContract.SmsRequestSource.RECOVER_PASSWORD)
                .observeOn(AppSchedulers.mainThread())
                .compose(DelayedProgressCompletableTransformer(
                    { viewState.showLoading() },
                    { viewState.hideLoading() },
                ))
                .subscribe(
                    {
                        // Navigation happens only after the code request completes, and the screen
                        // receives the phone as stored, not the normalized form.
                        navigateRestorePassword(phone = requestPhone)
                    },
                    {
                        // On failure the user stays on the login screen with an error, and no
                        // navigation occurs.
                        Logger.d(it) { "Failed to request code" }
                        viewState.showError(strings.getString(StringIds.requestCodeError))
                    }
                ).addDisposable()
        } else {
            navigateRestorePassword(phone = null)
        }
    }

    fun onPasswordChanged(text: String) {
        this.password = text
        // A password of only spaces is blank, so hasPassword becomes false and submit is disabled
        // even though the text is stored.
        hasPassword = text.isNotBlank()
        if (phoneConfirmed && hasPassword) {
            viewState.enableSubmitButton()
        } else {
            viewState.disableSubmitButton()
        }
    }

    fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
        viewState.setPasswordVisible(passwordVisible)
    }

    /**
     * text is the normalized number from the fragment's formatter listener, and confirmed is that
     * formatter's validity verdict.
     */
    fun onPhoneChanged(text: String, confirmed: Boolean) {
        this.phone = text
        phoneConfirmed = confirmed
        if (phoneConfirmed && hasPassword) {
            viewState.enableSubmitButton()
        } else {
            viewState.disableSubmitButton()
        }
    }

    fun submitClick() {
        // The button is only restyled when not ready, so a click with incomplete input reaches
        // here and does nothing.
        if (phoneConfirmed && hasPassword) {
            authProvider.signInWithPassword(phone, password)
                .observeOn(AppSchedulers.mainThread())
                .compose(DelayedProgressSingleTransformer(
                    { viewState.showLoading() },
                    { viewState.hideLoading() },
                ))
                .subscribe(
                    {
                        // Any result other than Success counts as rejected credentials, and the
                        // login error message is shown for it.
                        if (it is AuthProviderContract.UserResult.Success) {
                            Analytics.track(LoginAnalyticsEvents.LOGIN_SUCCESS)
                            router.exit()
                        } else {
                            viewState.showError(strings.getString(StringIds.loginError))
                            // Submit stays disabled until the next phone or password edit
                            // re-evaluates both flags and restyles the button.
                            viewState.disableSubmitButton()
                            viewState.hideLoading()
                        }
                    },
                    {
                        // Every error is logged; the user sees the login error, or the generic one
                        // for a failure other than authentication.
                        Logger.d(it) { "Failed to sign in" }
                        if (it is AuthException) {
                            viewState.showError(strings.getString(StringIds.loginError))
                        } else {
                            viewState.showError(strings.getString(StringIds.unknownErrorMessage))
                        }
                        viewState.disableSubmitButton()
                        viewState.hideLoading()
                    }
                ).addDisposable()
        }
    }

    /**
     * The restore screen calls onResult with its outcome: Cancelled leaves all state unchanged,
     * PhoneChanged replaces the phone, and PhoneConfirmed also schedules the exit.
     */
    private fun navigateRestorePassword(phone: String?) {
        router.navigateTo(screenFactoryContract.createRestorePasswordScreen(
            phone,
            onResult = { result ->
                when (result) {
                    is RestorePasswordScreenFactory.RestoreResult.Cancelled -> {
                        // nothing
                    }
                    is RestorePasswordScreenFactory.RestoreResult.PhoneChanged -> {
                        setPhone(result.phone)
                    }
                    is RestorePasswordScreenFactory.RestoreResult.PhoneConfirmed -> {
                        setPhone(result.phone)
                        scheduleDelayedNavigation()
                    }
                }
            }
        ))
    }

    private fun scheduleDelayedNavigation() {
        viewState.showSuccess(strings.getString(StringIds.restorePasswordSuccess))
        // The success snackbar appears first; after two seconds the timer completes on the main
        // thread and router.exit leaves the login screen.
        Completable.timer(2, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { navigateBack() }
            .addDisposable()
    }

    private fun navigateBack() {
        router.exit()
    }

    /**
     * Marks the phone confirmed without re-running the formatter's check, and does not restyle the
     * submit button; that happens on the next edit.
     */
    private fun setPhone(phone: String) {
        this.phone = phone
        phoneConfirmed = true
        viewState.setPhone(phone)
    }
}

/*
 * attachView pushes the remembered code and button state onto the view and starts the countdown,
 * so a returning view sees what it left. Typing updates the code and the button. The button sends
 * the code to authProvider and ends in onConfirmed or onCheckFailed; onConfirmed either returns
 * the phone or asks for card binding, and the binding outcome comes back through
 * onBankCardBindingResult. The hint resends the code through phoneNumberValidationProvider and
 * restarts the countdown; resendAllowedAt is the one deadline that the hint, the countdown and the
 * resend guard all read. detachView drops every running request, so results arriving later are
 * lost.
 */
package com.zenberel.delivery.client.ui.phone_number_validation

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.tasks.SendCodeTask
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingResult
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider
import schedulers.AppSchedulers
import java.util.concurrent.TimeUnit

/**
 * Confirms the phone of an order placed without logging in. The code that the server sent by SMS
 * is typed in and checked; when the order is paid by card, a card is bound next. The hint under the
 * code counts down until a new code may be asked for, and then offers one.
 */
class PhoneNumberValidationPresenter(
    private val strings: StringProvider,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val appConfigProvider: AppConfigProvider2,
    private val bankCardProvider: BankCardProvider,
    private val phoneNumberValidationProvider: PhoneNumberValidationProvider,
    private val otpRetriever: OtpRetriever,
    private val phoneNumber: String,
    private val shouldAddCard: Boolean,
    private val authProvider: AuthProviderContract,
) : PhoneNumberValidationPresenterContract {

    /**
     * Null between detachView and attachView; every update goes through view?, so updates made
     * then are dropped.
     */
    private var view: PhoneNumberValidationView? = null
    private val disposables = CompositeDisposable()
    /**
     * Kept out of disposables so that startTimer can cancel the old countdown on its own.
     */
    private var timer: Disposable? = null
    /**
     * Survives detach, so attachView can put the typed code back.
     */
    private var code = ""
    /**
     * Mirrors what the view shows. LOADING marks a check in flight and blocks a second one.
     */
    private var fabState = FabButtonState.INACTIVE
    /**
     * True for the length of a resend; a second tap on the hint during it is ignored.
     */
    private var isSending = false

    /** The screen opens right after a code was sent. */
    private var resendAllowedAt = now() + RESEND_DELAY_MILLIS

    override fun attachView(view: PhoneNumberValidationView) {
        this.view = view
        // Falls back to the raw number when formatting returns null.
        view.showPhoneNumber(strings.format(R.string.phone_validation_code_sent, phoneFormatUtils.format(phoneNumber) ?: phoneNumber))
        view.setCodeLength(CODE_LENGTH)
        view.setCode(code)
        view.setFabState(fabState)
        startTimer()
    }

    override fun detachView() {
        timer?.dispose()
        disposables.clear()
        // A check or a send cut short by leaving the screen can be made again on return.
        isSending = false
        // Example: with "1234" typed the button returns to ACTIVE, with "12" to INACTIVE. Left at
        // LOADING, it would refuse every tap, since clear dropped the check's result.
        if (fabState == FabButtonState.LOADING) fabState = stateForCode()
        view = null
    }

    override fun onCodeChanged(code: String) {
        this.code = code
        view?.clearFieldError()
        // During a check the button stays LOADING; onCheckFailed later picks the state for the
        // code as it stands then.
        if (fabState != FabButtonState.LOADING) setFab(stateForCode())
    }

    override fun onFabClicked() {
        // Example: "123" gives INACTIVE and the tap is ignored; "1234" passes unless a check is
        // already running.
        if (stateForCode() != FabButtonState.ACTIVE || fabState == FabButtonState.LOADING) return
        setFab(FabButtonState.LOADING)
        view?.hideKeyboard()
        disposables.add(
            authProvider.verifySmsCode(phoneNumber, code)
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ result ->
                    when {
                        // Success signs in the client of this phone; an error without a cause is a
                        // right code for a phone that has no client yet. Either way it is confirmed.
                        result is AuthProviderContract.AuthResult.Success ||
                            (result as AuthProviderContract.AuthResult.Error).throwable == null -> onConfirmed()
                        else -> onCheckFailed(result.throwable!!)
                    }
                }, { onCheckFailed(it) }),
        )
    }

    /**
     * Success returns the phone with the card marked as added. Canceled and Failed both leave with
     * a payment error, flagged false and true.
     */
    override fun onBankCardBindingResult(result: BankCardBindingResult) {
        when (result) {
            BankCardBindingResult.Success -> view?.returnPhoneNumber(phoneNumber, true)
            BankCardBindingResult.Canceled -> view?.returnPaymentError(false)
            BankCardBindingResult.Failed -> view?.returnPaymentError(true)
        }
    }

    override fun onHintClicked() {
        // Example: 12 s after the screen opened, now is still 18 s short of resendAllowedAt, so
        // the tap does nothing.
        if (isSending || now() < resendAllowedAt) return
        isSending = true
        disposables.add(
            phoneNumberValidationProvider.validate(phoneNumber, SendCodeTask.SmsRequestContext.CREATE_ORDER)
                .observeOn(AppSchedulers.mainThread())
                .doFinally { isSending = false }
                .subscribe({
                    // The next 30 s are counted from the successful send, not from the tap.
                    resendAllowedAt = now() + RESEND_DELAY_MILLIS
                    view?.showSuccessMessage(strings.getString(R.string.phone_validation_code_resent))
                    startTimer()
                }, { view?.showErrorMessage(errorText(it)) }),
        )
    }

    private fun onConfirmed() {
        if (shouldAddCard) {
            // Leaves LOADING so the button works again after the binding flow.
            setFab(FabButtonState.ACTIVE)
            view?.requestCardBinding()
        } else {
            view?.returnPhoneNumber(phoneNumber, false)
        }
    }

    /** A code the server did not take marks the field; other failures are told in a message. */
    private fun onCheckFailed(error: Throwable) {
        setFab(stateForCode())
        // all is true on an empty list, so an ApiException that carries no errors also marks the
        // field.
        if (error is ApiException && error.apiErrors.all { it.type == ApiErrorType.INVALID_PARAMETERS }) {
            view?.showFieldError(strings.getString(R.string.error_verify_code))
        } else {
            view?.showErrorMessage(errorText(error))
        }
    }

    /**
     * Messages for every error code, joined with ", ". An ApiException with no errors gives an
     * empty string; any other error gives the fallback text.
     */
    private fun errorText(error: Throwable): String =
        (error as? ApiException)?.apiErrors?.joinToString { strings.getErrorMessage(it.code) }
            ?: strings.getString(R.string.error_verify_phone)

    /** Ticks once a second while the view is attached, until a new code may be asked for. */
    private fun startTimer() {
        // Without this, two intervals could tick at once after a resend.
        timer?.dispose()
        // Drawn at once, because the interval's first tick comes only after a second.
        showHint()
        // No interval is started when a new code may already be asked for.
        if (now() >= resendAllowedAt) return
        timer = Observable.interval(1, TimeUnit.SECONDS, AppSchedulers.background())
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                showHint()
                // Stops itself once the deadline passes; the showHint just before it has already
                // offered the resend.
                if (now() >= resendAllowedAt) timer?.dispose()
            }
    }

    private fun showHint() {
        // Rounds up: 1 ms left shows 1, 1000 ms shows 1, 1001 ms shows 2. At or past the deadline
        // the result is 0 or less.
        val secondsLeft = (resendAllowedAt - now() + 999) / 1000
        if (secondsLeft > 0) {
            view?.showHint(strings.format(R.string.phone_validation_resend_in, secondsLeft.toString()), R.color.greyish)
        } else {
            view?.showHint(strings.getString(R.string.phone_validation_resend), R.color.dark_pink)
        }
    }

    /**
     * "1234" is ACTIVE; "123" and "12345" are INACTIVE, because the length must equal CODE_LENGTH
     * exactly.
     */
    private fun stateForCode() = if (code.length == CODE_LENGTH) FabButtonState.ACTIVE else FabButtonState.INACTIVE

    private fun setFab(state: FabButtonState) {
        fabState = state
        view?.setFabState(state)
    }

    private fun now() = System.currentTimeMillis()

    private companion object {
        const val CODE_LENGTH = 4
        // 30 s, so the first hint after opening reads 30.
        const val RESEND_DELAY_MILLIS = 30_000L
    }
}

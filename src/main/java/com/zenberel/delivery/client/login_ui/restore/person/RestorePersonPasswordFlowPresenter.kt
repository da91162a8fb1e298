/*
 * Drives the restore flow across its steps and picks the first screen from the initial phone. It
 * moves forward on the phone and code callbacks, passes the new-password request to the auth
 * provider, and reports a result to the caller before leaving. currentPhone is the shared state,
 * and the later steps read it with !!, so a phone must come either at start or through setPhone.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import com.zenberel.delivery.client.login_ui.person.RestorePasswordScreenFactory
import com.zenberel.delivery.client.login_ui.restore.person.password.PasswordStepListener
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhoneStepListener
import com.zenberel.delivery.client.login_ui.restore.person.sms_code.SmsCodeStepListener
import io.reactivex.Completable
import moxy.MvpView
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.client.model.auth.AuthProviderContract

class RestorePersonPasswordFlowPresenter(
    innerRouter: Router,
    private val initialPhone: String?,
    private val screenFactoryContract: ScreenFactoryContract,
    private val onComplete: (RestorePasswordScreenFactory.RestoreResult) -> Unit,
    private val authProvider: AuthProviderContract
) : BaseMoxyFlowPresenter<MvpView>(innerRouter),
    PhoneStepListener,
    SmsCodeStepListener,
    PasswordStepListener {

    /**
     * Starts as the phone passed in and is replaced each time the phone step submits a number.
     */
    private var currentPhone: String? = initialPhone

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A blank value counts as missing: "  " starts at the phone screen, while "123" skips
        // straight to the code screen.
        if (initialPhone.isNullOrBlank()) {
            router.newRootScreen(screenFactoryContract.createPhoneScreen())
        } else {
            router.newRootScreen(screenFactoryContract.createCodeScreen(initialPhone))
        }
    }

    override fun setPhone(phone: String) {
        currentPhone = phone
        router.navigateTo(screenFactoryContract.createCodeScreen(phone))
    }

    override fun openSmsCode() {
        // Throws when currentPhone is still null, meaning the flow began without a phone and
        // setPhone was never called.
        router.navigateTo(screenFactoryContract.createPasswordScreen(currentPhone!!))
    }

    override fun submitNewPassword(code: String): Completable {
        // The presenter does not subscribe here; the returned Completable is handed back to the
        // caller.
        return authProvider.register(currentPhone!!, code)
    }

    /**
     * Every finishing callback reports its result, then leaves the whole flow (from any step).
     */
    override fun onPasswordRestored() {
        // Reports PhoneConfirmed, whereas onDone and onSuccess both report PhoneChanged for the
        // same phone.
        onComplete(RestorePasswordScreenFactory.RestoreResult.PhoneConfirmed(currentPhone!!))
        router.finishChain()
    }

    override fun onDone() {
        onComplete(RestorePasswordScreenFactory.RestoreResult.PhoneChanged(currentPhone!!))
        router.finishChain()
    }

    override fun onSuccess() {
        onComplete(RestorePasswordScreenFactory.RestoreResult.PhoneChanged(currentPhone!!))
        router.finishChain()
    }

    override fun onCancel() {
        onComplete(RestorePasswordScreenFactory.RestoreResult.Cancelled)
        router.finishChain()
    }

    fun handleError(throwable: Throwable): Boolean {
        return false
    }
}

/*
 * Holds the state of the restore phone step and asks the auth provider to send an SMS code to the
 * entered number. onPhoneChanged stores the latest text and whether it is complete. onSubmitClick
 * uses these to start one request at a time on the io scheduler. On success the phone goes to the
 * coordinator; on failure an error is shown. Three private fields carry state between these calls:
 * the phone text, the submit flag and the pending-request flag.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

import ru.mibetec.base.strings.StringProvider
import logging.Logger
import phoneformat.PhoneFormatUtils
import app.resources.StringIds
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.client.model.auth.AuthProviderContract
import schedulers.AppSchedulers

class PhonePromptPresenter(
    val strings: StringProvider,
    private val coordinator: PhoneStepListener,
    private val authProvider: AuthProviderContract,
    private val phoneFormatUtils: PhoneFormatUtils
) : BaseMoxyPresenter<PhonePromptView>() {
    /**
     * phoneText starts empty and submitEnabled starts false, so a tap before any edit does
     * nothing.
     */
    private var phoneText: String = ""
    private var submitEnabled = false
    private var requestInFlight = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(strings.getString(StringIds.restorePhoneTitle))
        viewState.showSubtitle(strings.getString(StringIds.restorePhoneSubtitle))
    }

    /**
     * Each edit overwrites both fields, so an edit that makes a complete number incomplete again
     * blocks submit until it is complete once more.
     */
    fun onPhoneChanged(fullPhone: String, complete: Boolean) {
        phoneText = fullPhone
        submitEnabled = complete
        if (submitEnabled) {
            viewState.enableSubmit()
        } else {
            viewState.disableSubmit()
        }
    }

    fun onSubmitClick() {
        // A double tap sends one request: the first tap sets requestInFlight, the second sees it
        // and returns, and both result callbacks clear it.
        if (submitEnabled && !requestInFlight) {
            requestInFlight = true
            val formattedPhone = phoneFormatUtils.formatPhone(phoneText)

            // When formatPhone returns null, an empty string is sent.
            authProvider.sendSmsCode(
                formattedPhone ?: "",
                AuthProviderContract.SmsRequestSource.RECOVER_PASSWORD
            ).subscribeOn(AppSchedulers.io())
                .compose(
                    DelayedProgressCompletableTransformer(
                        onProgressAppear = {
                            viewState.showLoading()
                            viewState.disableSubmit()
                        },
                        onProgressDisappear = {
                            viewState.hideLoading()
                            viewState.enableSubmit()
                        }
                    )
                )
                .subscribe(
                    {
                        requestInFlight = false
                        // The coordinator receives phoneText, the text from the field, not
                        // formattedPhone.
                        coordinator.setPhone(phoneText)
                    },
                    {
                        requestInFlight = false
                        Logger.d(it) { "Failed to request code" }
                        viewState.showError(strings.getString(StringIds.errorMessage))
                    }
                )
                .also { addDisposable(it) }
        }
    }

    fun onBackClick() {
        // Cancelling is left entirely to the coordinator.
        coordinator.onCancel()
    }
}

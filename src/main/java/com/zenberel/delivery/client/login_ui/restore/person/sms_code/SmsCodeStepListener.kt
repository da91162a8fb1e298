/*
 * Implemented by the flow's presenter; SmsCodeFragment calls only openSmsCode, after a Success
 * result.
 */
package com.zenberel.delivery.client.login_ui.restore.person.sms_code

/**
 * The coordinator of the SMS code step of the password restore flow.
 */
interface SmsCodeStepListener {
    /**
     * The code was accepted; the flow goes on to the new password step.
     */
    fun openSmsCode()

    fun onDone()

    fun onSuccess()

    fun onCancel()
}

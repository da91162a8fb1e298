/*
 * Implemented by the flow's coordinator, which the phone step tells either the phone through
 * setPhone or onCancel.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

/**
 * The coordinator of the phone step of the password restore flow.
 */
interface PhoneStepListener {
    /**
     * The code was sent to this number; the flow goes on to the code step.
     */
    fun setPhone(phone: String)

    fun onCancel()
}

/*
 * A Moxy view for the notification permission sheet: title, message and both button texts keep
 * only their latest call for a later view, and requestPermission is delivered once.
 */
package com.zenberel.delivery.client.ui.permission_dialog.notification

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface NotificationPermissionView : MvpView {
    @AddToEndSingle fun setTitle(title: String)
    @AddToEndSingle fun setMessage(message: String)
    @AddToEndSingle fun setPositiveButtonText(text: String)
    @AddToEndSingle fun setNegativeButtonText(text: String)
    @OneExecution fun requestPermission()
}

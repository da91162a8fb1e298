/*
 * A Moxy view state for the notification permission sheet, on top of ComposeOrderViewState. The
 * four text setters go through kept, keyed by their method names, and requestPermission goes
 * through once, just as NotificationPermissionView marks them AddToEndSingle and OneExecution. The
 * provider below gives a fresh state on each call.
 */
package com.zenberel.delivery.client.ui.permission_dialog.notification

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The recorded view state of the notification permission sheet, as Moxy's compiler would make it. */
class NotificationPermissionViewState : ComposeOrderViewState<NotificationPermissionView>(), NotificationPermissionView {
    override fun setTitle(title: String) = kept("setTitle") { it.setTitle(title) }
    override fun setMessage(message: String) = kept("setMessage") { it.setMessage(message) }
    override fun setPositiveButtonText(text: String) = kept("setPositiveButtonText") { it.setPositiveButtonText(text) }
    override fun setNegativeButtonText(text: String) = kept("setNegativeButtonText") { it.setNegativeButtonText(text) }
    override fun requestPermission() = once("requestPermission") { it.requestPermission() }
}

class `NotificationPermissionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = NotificationPermissionViewState()
}

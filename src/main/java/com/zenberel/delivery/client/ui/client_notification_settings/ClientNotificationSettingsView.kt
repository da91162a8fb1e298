/*
 * Methods marked @AddToEndSingle describe lasting screen state, and the newest call of each is
 * replayed to a recreated view. Methods marked @OneExecution are one-off actions carried out once.
 */
package com.zenberel.delivery.client.ui.client_notification_settings

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The notification settings screen: the switch that shows the client's sender name to recipients.
 */
interface ClientNotificationSettingsView : MvpView {
    @AddToEndSingle fun setTitle(title: CharSequence)
    @AddToEndSingle fun setSubtitle(description: CharSequence)
    @AddToEndSingle fun setSwitchChecked(isChecked: Boolean)
    @AddToEndSingle fun showDescription(description: CharSequence)
    @AddToEndSingle fun appendLinkText(text: CharSequence)
    /**
     * Progress is shown and hidden by two methods, and each is replayed separately.
     */
    @AddToEndSingle fun showProgress()
    @AddToEndSingle fun hideProgress()
    @OneExecution fun openWhitelabelDialog(senderName: String?)
    @OneExecution fun dismissWhitelabelDialog()
    @OneExecution fun closeScreen()
    @OneExecution fun showError(errorMsg: String)
}

/*
 * A Moxy view for the location permission notice: its four texts are kept and replayed to a view
 * that attaches later, while the permission request runs only once.
 */
package com.zenberel.delivery.client.ui.permission_dialog.location

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface LocationPermissionView : MvpView {
    @AddToEndSingle fun setTitle(title: String)
    @AddToEndSingle fun setMessage(message: String)
    @AddToEndSingle fun setPositiveButtonText(text: String)
    @AddToEndSingle fun setNegativeButtonText(text: String)
    @OneExecution fun requestPermission()
}

/*
 * All four commands are @OneExecution, so each reaches the view once and is not replayed after
 * recreation.
 */
package com.zenberel.delivery.client.ui.auto_update

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface RequiredUpdateView : MvpView {
    @OneExecution fun showDevMenu()
    @OneExecution fun openTestUtils()
    @OneExecution fun openStore()
    @OneExecution fun openChat()
}

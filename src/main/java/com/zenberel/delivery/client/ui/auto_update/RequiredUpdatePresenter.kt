/*
 * Decides what the mandatory update screen does and logs its analytics. On first view attach it
 * logs the popup as shown and, in dev mode, reveals the dev menu. An update click starts the
 * in-app update only when the provider reports one as available, and opens the store otherwise.
 * Every event uses the mandatory popup type, the debug screen id and the current app version.
 */
package com.zenberel.delivery.client.ui.auto_update

import android.app.Activity

import com.zenberel.delivery.client.model.auto_update.app_update_manager_helper.AppUpdateManagerHelper
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.AutoUpdateProvider
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.local.UpdateStatus

import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AppUpdateEvents
import ru.mibetec.model.analytics.events.ChatClickedEvent
import ru.mibetec.model.analytics.events.PopupShownEvent
import ru.mibetec.model.analytics.events.UpdateClickedEvent

import config.DebugSettings

class RequiredUpdatePresenter(
    private val autoUpdateProvider: AutoUpdateProvider,
    private val appUpdateManagerHelper: AppUpdateManagerHelper,
    private val isDevMode: Boolean,
) : BaseMvpPresenter<RequiredUpdateView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach once per presenter, so the popup is logged once even if the
        // view is recreated.
        trackPopupShown()

        if (isDevMode) {
            viewState.showDevMenu()
        }
    }

    fun onDevMenuClick() {
        viewState.openTestUtils()
    }

    fun onUpdateClick(resultActivity: Activity) {
        // The state value can be null.
        val state = autoUpdateProvider.state().value()

        // A null state or any status other than AVAILABLE falls through to the store.
        if (state?.status == UpdateStatus.AVAILABLE) {
            appUpdateManagerHelper.startUpdate(resultActivity)
        } else {
            viewState.openStore()
        }

        // Logged after either branch, so every click is counted whichever path it took.
        trackUpdateClicked()
    }

    fun onChatClick() {
        Analytics.track(
            ChatClickedEvent(
                AppUpdateEvents.PopupType.MANDATORY,
                buildScreenId(),
                autoUpdateProvider.currentVersion(),
            )
        )

        // The chat click is logged before the chat opens.
        viewState.openChat()
    }

    private fun trackUpdateClicked() {
        Analytics.track(
            UpdateClickedEvent(
                AppUpdateEvents.PopupType.MANDATORY,
                buildScreenId(),
                autoUpdateProvider.currentVersion(),
            )
        )
    }

    private fun trackPopupShown() {
        Analytics.track(
            PopupShownEvent(
                AppUpdateEvents.PopupType.MANDATORY,
                buildScreenId(),
                autoUpdateProvider.currentVersion(),
            )
        )
    }

    private fun buildScreenId(): String {
        // Joins the two debug settings with a colon; for example, screenName "Main" and actionName
        // "open" give "Main:open".
        return DebugSettings.screenName + ":" + DebugSettings.actionName
    }
}

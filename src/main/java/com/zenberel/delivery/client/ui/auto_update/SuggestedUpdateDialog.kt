/*
 * Bottom panel that offers an optional update. The popup-shown event is logged when the dialog is
 * created. The content is built from a view binding wrapped in a vertical LinearLayout. A tap on
 * the update button logs the click and then runs the caller's callback, which is the only way the
 * dialog acts on the update. Events use the suggested popup type, the debug screen id and the
 * current app version.
 */
package com.zenberel.delivery.client.ui.auto_update

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenberel.delivery.client.model.auto_update.auto_update_provder.AutoUpdateProvider

import app.resources.StringIds

import databinding.SuggestedUpdateDialogBinding

import ru.mibetec.base.ui.bottom_panel.BottomPanelDialog
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AppUpdateEvents
import ru.mibetec.model.analytics.events.PopupShownEvent
import ru.mibetec.model.analytics.events.UpdateClickedEvent

import ru.mibetec.base.strings.StringProvider

import config.DebugSettings

class SuggestedUpdateDialog(
    context: Context,
    private val strings: StringProvider,
    private val autoUpdateProvider: AutoUpdateProvider,
    private val onUpdateClicked: () -> Unit,
) : BottomPanelDialog(context) {

    /** Set by the caller once the update was taken from this dialog. */
    var accepted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged from onCreate, so it fires each time the dialog's onCreate runs, not each time
        // the dialog is shown.
        trackPopupShown()
    }

    private fun trackPopupShown() {
        Analytics.track(
            PopupShownEvent(
                AppUpdateEvents.PopupType.SUGGESTED,
                buildScreenId(),
                autoUpdateProvider.currentVersion(),
            )
        )
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        // A fresh vertical container wraps the inflated layout, and that container is what the
        // bottom panel receives as content.
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // gives it the LinearLayout defaults.
        val binding = SuggestedUpdateDialogBinding.inflate(LayoutInflater.from(context))

        binding.titleView.text = strings.getString(StringIds.suggested_update_title)
        binding.messageView.text = strings.getString(StringIds.suggested_update_message)
        binding.updateButton.text = strings.getString(StringIds.suggested_update_button)
        binding.updateButton.setOnClickListener(::onUpdateClick)

        root.addView(binding.root)

        return root
    }

    private fun onUpdateClick(view: View) {
        // Tracking runs before the callback, so the click is recorded even if the callback closes
        // or replaces the dialog.
        trackUpdateClicked()
        // Nothing here dismisses the dialog or sets accepted; both are left to the caller's
        // callback.
        onUpdateClicked.invoke()
    }

    private fun trackUpdateClicked() {
        Analytics.track(
            UpdateClickedEvent(
                AppUpdateEvents.PopupType.SUGGESTED,
                buildScreenId(),
                autoUpdateProvider.currentVersion(),
            )
        )
    }

    private fun buildScreenId(): String {
        // Built the same way as in the presenter: screen name and action name joined by a colon.
        return DebugSettings.screenName + ":" + DebugSettings.actionName
    }
}

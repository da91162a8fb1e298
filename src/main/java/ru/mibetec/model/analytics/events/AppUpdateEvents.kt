/*
 * The app update popup has three events: shown, update tapped and chat tapped. All three carry the
 * same popup type, screen id and app version.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

object AppUpdateEvents {
    /**
     * Sent as "mandatory" or "suggested", since Event.params sends enums by their lower-case name.
     */
    enum class PopupType {
        MANDATORY,
        SUGGESTED,
    }
}

class PopupShownEvent(
    @AnalyticsParam("popup_type") val popupType: AppUpdateEvents.PopupType,
    @AnalyticsParam("screen_id") val screenId: String,
    @AnalyticsParam("app_version") val appVersion: String,
) : Event("appUpdate_popup_shown")

class UpdateClickedEvent(
    @AnalyticsParam("popup_type") val popupType: AppUpdateEvents.PopupType,
    @AnalyticsParam("screen_id") val screenId: String,
    @AnalyticsParam("app_version") val appVersion: String,
) : Event("appUpdate_update_clicked")

class ChatClickedEvent(
    @AnalyticsParam("popup_type") val popupType: AppUpdateEvents.PopupType,
    @AnalyticsParam("screen_id") val screenId: String,
    @AnalyticsParam("app_version") val appVersion: String,
) : Event("appUpdate_chat_clicked")

/*
 * Two dismissal events for the migration popup, one for the announced stage and one for the
 * available stage. Each reports how many times the popup was shown and how it was closed.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

object MigrationPopupEvents {
    /**
     * Sent lower-case: "button" or "drag".
     */
    enum class DismissType {
        BUTTON,
        DRAG,
    }
}

class AnnouncedDismissEvent(
    @AnalyticsParam("display_count") val displayCount: Int,
    @AnalyticsParam("dismiss_type") val dismissType: MigrationPopupEvents.DismissType,
) : Event("migrationPopup_announced_dismissed")

class AvailableDismissEvent(
    @AnalyticsParam("display_count") val displayCount: Int,
    @AnalyticsParam("dismiss_type") val dismissType: MigrationPopupEvents.DismissType,
) : Event("migrationPopup_available_dismissed")

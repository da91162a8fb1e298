/*
 * Analytics event for the available-state migration popup being shown, with the display count
 * stored under display_count and no systems list set.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupAvailableShowedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_available_showed"
    public MigrationPopupAvailableShowedEvent(int displayCount) {
        super("migrationPopup_available_showed", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

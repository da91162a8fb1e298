/*
 * Analytics event for the required-state migration popup being shown; the display count passed in
 * is stored as is, with no range check.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupRequiredShowedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_required_showed"
    public MigrationPopupRequiredShowedEvent(int displayCount) {
        super("migrationPopup_required_showed", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

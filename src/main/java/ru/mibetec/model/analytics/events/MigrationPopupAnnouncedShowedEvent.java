/*
 * Analytics event for the announced-state migration popup being shown, carrying how many times it
 * has been displayed; it passes no per-system names and no systems list.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupAnnouncedShowedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_announced_showed"
    public MigrationPopupAnnouncedShowedEvent(int displayCount) {
        super("migrationPopup_announced_showed", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

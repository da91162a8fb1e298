/*
 * Analytics event for a download tap on the available-state migration popup, carrying the popup's
 * display count; the super call leaves the name map and the systems list null.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupAvailableDownloadTappedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_available_download_tapped"
    public MigrationPopupAvailableDownloadTappedEvent(int displayCount) {
        super("migrationPopup_available_download_tapped", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

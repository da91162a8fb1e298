/*
 * Analytics event for a download tap on the required-state migration popup, carrying the display
 * count under display_count; no name map or systems list is passed.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupRequiredDownloadTappedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_required_download_tapped"
    public MigrationPopupRequiredDownloadTappedEvent(int displayCount) {
        super("migrationPopup_required_download_tapped", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

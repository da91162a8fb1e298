/*
 * Analytics event for a chat tap on the required-state migration popup; the display count is
 * copied into an immutable field under display_count.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class MigrationPopupRequiredChatTappedEvent extends Event {

    @AnalyticsParam("display_count")
    private final int displayCount;

    // "migrationPopup_required_chat_tapped"
    public MigrationPopupRequiredChatTappedEvent(int displayCount) {
        super("migrationPopup_required_chat_tapped", null, null, null, 14, null);
        this.displayCount = displayCount;
    }

    public final int getDisplayCount() {
        return this.displayCount;
    }
}

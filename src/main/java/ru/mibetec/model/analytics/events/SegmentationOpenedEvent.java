/*
 * Segmentation-opened analytics event held as INSTANCE. Its systems list contains FIREBASE alone,
 * unlike the POSTHOG-only app launch event, and it has no parameters and no name map.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class SegmentationOpenedEvent extends Event {

    public static final SegmentationOpenedEvent INSTANCE = new SegmentationOpenedEvent();

    private SegmentationOpenedEvent() {
        // "segmentation_opened"
        super(
                "segmentation_opened",
                null,
                CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
                null,
                10,
                null
        );
    }
}

package ru.mibetec.model.analytics.events;

import kotlin.collections.r_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class SegmentationOpenedEvent extends Event {

    public static final SegmentationOpenedEvent INSTANCE = new SegmentationOpenedEvent();

    /**
     * Only FIREBASE is passed as a target system, unlike most events here, which pass null.
     */
    private SegmentationOpenedEvent() {
        // "segmentation_opened"
        super(
                "segmentation_opened",
                null,
                r_2.e(AnalyticsSystemType.FIREBASE),
                null,
                10,
                null
        );
    }
}

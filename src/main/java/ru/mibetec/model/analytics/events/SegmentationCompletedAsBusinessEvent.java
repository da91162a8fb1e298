/*
 * Defines the segmentation_completed_as_business analytics event as one shared INSTANCE whose only
 * listed system is FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class SegmentationCompletedAsBusinessEvent extends Event {

    public static final SegmentationCompletedAsBusinessEvent INSTANCE = new SegmentationCompletedAsBusinessEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private SegmentationCompletedAsBusinessEvent() {
        super(
            "segmentation_completed_as_business",
            null,
            kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
            null,
            10,
            null
        );
    }

}

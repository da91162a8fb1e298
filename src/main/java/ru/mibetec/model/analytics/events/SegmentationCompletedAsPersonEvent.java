/*
 * Defines the segmentation_completed_as_person analytics event as one shared INSTANCE whose only
 * listed system is FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class SegmentationCompletedAsPersonEvent extends Event {

    public static final SegmentationCompletedAsPersonEvent INSTANCE = new SegmentationCompletedAsPersonEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private SegmentationCompletedAsPersonEvent() {
        super(
                "segmentation_completed_as_person",
                null,
                kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
                null,
                10,
                null
        );
    }

}

/*
 * Builds the start tracker for the current application, giving it a storage child under its own
 * key so its launch dates stay apart from other stored entries.
 */
package ru.mibetec.model.analytics.start_tracker

import com.borzodelivery.base.jsonstorage.JsonStorage
import time.Clock
import core.AppContext

internal class StartTrackerFactory {
    fun create(
        clock: Clock,
        storage: JsonStorage
    ): AppStartTracker {
        return AndroidAppStartTracker(
            application = AppContext.application(),
            clock = clock,
            storage = storage.child("start_tracker_platform")
        )
    }
}

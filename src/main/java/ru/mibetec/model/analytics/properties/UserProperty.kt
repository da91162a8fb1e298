/*
 * A named value routed to analytics systems: Analytics reads systems to pick recipients and
 * behavior to apply set-once.
 */
package ru.mibetec.model.analytics.properties

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * A property of the user kept by analytics systems; a null [value] removes it. Without
 * [redefinedSystems] it goes to Firebase only.
 */
open class UserProperty(
    val name: String,
    val value: String?,
    redefinedSystems: List<AnalyticsSystemType>? = null,
    val behavior: Behavior = Behavior.SET,
) {
    /**
     * Fixed at construction. An empty list still reaches the dry run, but no other system.
     */
    val systems: List<AnalyticsSystemType> = redefinedSystems ?: listOf(AnalyticsSystemType.FIREBASE)

    enum class Behavior {
        SET,
        /**
         * Kept from the first time it is set; later values do not replace it.
         */
        SET_ONCE,
    }
}

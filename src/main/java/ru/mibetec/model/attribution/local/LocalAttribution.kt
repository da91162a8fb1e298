/*
 * One attribution's values, as AttributionDao stores and restores them.
 */
package ru.mibetec.model.attribution.local

import org.joda.time.DateTime

/**
 * How the user came to the app: [deepLink] names the network or utm source ("organic" when there
 * is none) and [originalReferrer] the campaign, if any. An attribution counts for
 * [EXPIRATION_DAYS] days from [createdAt].
 */
data class LocalAttribution(
    val networkSource: AttributionSource,
    val deepLink: String,
    val originalReferrer: String?,
    val createdAt: DateTime,
) {
    /**
     * An exact, case-sensitive match, so "Organic" does not count as organic.
     */
    val isOrganic: Boolean
        get() = deepLink == ORGANIC

    /**
     * Checked against the current time on every read: an attribution created at noon on some day
     * expires once noon 30 days later has passed.
     */
    val isExpired: Boolean
        get() = createdAt.plusDays(EXPIRATION_DAYS).isBeforeNow

    companion object {
        const val ORGANIC = "organic"
        const val EXPIRATION_DAYS = 30
    }
}

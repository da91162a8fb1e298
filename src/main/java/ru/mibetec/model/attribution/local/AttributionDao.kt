package ru.mibetec.model.attribution.local

/**
 * Saved attributions, at most one per source. Calls block.
 */
interface AttributionDao {
    fun findById(source: AttributionSource): LocalAttribution?

    /**
     * Replaces the attribution saved for the same source.
     */
    fun insert(attribution: LocalAttribution)

    /**
     * Newest first.
     */
    fun getAll(): List<LocalAttribution>
}

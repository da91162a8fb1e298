/*
 * Rows store these by name, so renaming a constant makes old rows fail to load.
 */
package ru.mibetec.model.attribution.local

/**
 * Where an attribution came from: the attribution SDK, or a link the app was opened with.
 */
enum class AttributionSource {
    UNKNOWN,
    ADJUST,
}

package ru.mibetec.map.base

/**
 * A map marker independent of the map library: picture, location, title and the text shown
 * under the title (if any).
 */
class MarkerOptions(
    val image: MarkerImage,
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val snippet: String?,
)

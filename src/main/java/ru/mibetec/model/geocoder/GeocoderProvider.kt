/*
 * Declares reverse geocoding as a call returning a Single. GeocoderResult carries the address text
 * and the point it belongs to.
 */
package ru.mibetec.model.geocoder

import io.reactivex.Single

/**
 * Turns coordinates into a street address.
 */
interface GeocoderProvider {
    /** The address found at the point, with the point it was found at; [orderId] is the order being edited, if any. */
    fun reverseGeocode(latitude: Double, longitude: Double, orderId: Long?): Single<GeocoderResult>
}

data class GeocoderResult(val address: String, val latitude: Double, val longitude: Double)

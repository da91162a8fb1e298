/*
 * Reverse-geocodes with the platform geocoder, blocking inside fromCallable, so the work runs on
 * whichever thread subscribes.
 */
package ru.mibetec.model.geocoder

import android.content.Context
import io.reactivex.Single

/**
 * Reverse geocoding through the platform geocoder: the first address found at the point, its
 * address lines joined with ", ".
 */
class Geocoder(private val context: Context) : GeocoderProvider {

    override fun reverseGeocode(latitude: Double, longitude: Double, orderId: Long?): Single<GeocoderResult> =
        Single.fromCallable {
            // Asks for at most one result; a null or empty answer fails the Single with
            // IllegalStateException.
            @Suppress("DEPRECATION")
            val found = android.location.Geocoder(context).getFromLocation(latitude, longitude, 1)
                ?.firstOrNull() ?: throw IllegalStateException("No address at $latitude, $longitude")
            // Lines run from 0 through maxAddressLineIndex inclusive, and null lines are skipped,
            // so lines "A" and "B" give "A, B". The found coordinates are used when the address
            // has them, and otherwise the queried ones.
            val lines = (0..found.maxAddressLineIndex).mapNotNull { found.getAddressLine(it) }
            GeocoderResult(
                lines.joinToString(", "),
                if (found.hasLatitude()) found.latitude else latitude,
                if (found.hasLongitude()) found.longitude else longitude,
            )
        }
}

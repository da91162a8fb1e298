/*
 * Reads the last known position from every enabled provider and keeps the newest by fix time. No
 * fresh fix is requested, so the result can be old.
 */
package ru.mibetec.model.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation

/** The newest position the device's location providers know; an error when none knows one. */
class AndroidLocationProvider(private val context: Context) : LocationProvider {

    /**
     * The permission lint check is suppressed. Without the location permission,
     * getLastKnownLocation throws SecurityException, which fails the Single when it is subscribed.
     */
    @get:SuppressLint("MissingPermission")
    override val currentLocation: Single<GeoLocation>
        get() = Single.fromCallable {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?: throw IllegalStateException("No known location")
            GeoLocation(location.latitude, location.longitude)
        }
}

package ru.mibetec.model.location

import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation

/**
 * The device's current position, for filling an address from where the user stands.
 */
interface LocationProvider {
    /** Emits the current position once, or an error when it can't be determined. */
    val currentLocation: Single<GeoLocation>
}

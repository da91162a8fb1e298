package ru.mibetec.model.order.local

import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * The courier who carries out an order.
 */
class Courier(
    val id: Long,
    val name: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: PhoneNumber? = null,
    val photoUrl: String? = null,
    /** The client marked this courier as one they trust. */
    val isTrusted: Boolean = false,
    /** Last known position; null while the courier shares none. */
    val location: LatLng? = null,
)

/*
 * Defines the permission contract that AndroidLocationPermissionProvider implements.
 */
package permissions

import com.zenberel.delivery.client.ui.permission_dialog.location.CallerType

/**
 * Location permission state, and asking for it from a given screen.
 */
interface LocationPermissionProvider {
    val isLocationPermissionGranted: Boolean

    fun isPermissionGranted(callerType: CallerType): Boolean

    fun requestPermission(callerType: CallerType)
}

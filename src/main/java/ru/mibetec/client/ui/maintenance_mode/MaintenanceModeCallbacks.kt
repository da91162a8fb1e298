/*
 * Lets a maintenance panel ask its host to close it.
 */
package ru.mibetec.client.ui.maintenance_mode

/**
 * Host of a maintenance panel; asked to close the panel when the client dismisses it.
 */
interface MaintenanceModeCallbacks {
    fun dismissFlowFragment()
}

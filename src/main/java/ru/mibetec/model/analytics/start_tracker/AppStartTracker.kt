/*
 * Implementations report launches only after registerLifecycleCallbacks has been called.
 */
package ru.mibetec.model.analytics.start_tracker

/**
 * Reports app launches to analytics once it watches the app's activities.
 */
interface AppStartTracker {
    fun registerLifecycleCallbacks()
}

/*
 * Wraps an activity so that later callers can check, each time they ask, whether it is still
 * usable.
 */
package appreview

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity a review prompt is shown over, held weakly so that a prompt still pending does not
 * keep a closed screen alive.
 */
class ActivityProvider(activity: Activity) {

    /**
     * This weak reference is the only link to the activity. Once the activity is collected,
     * [activity] returns null for good.
     */
    private val reference = WeakReference(activity)

    /** The activity, or null once it is gone or finishing. */
    val activity: Activity?
        get() = reference.get()?.takeUnless { it.isFinishing }
}

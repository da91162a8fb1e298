/*
 * Sends app-launch analytics events from activity lifecycle callbacks. It keeps the first launch
 * time and the time of the last activity start or stop in JSON storage, so this state outlives the
 * process. Nothing is tracked until registerLifecycleCallbacks is called. After that, each
 * activity start counts as a first launch, as a new launch after at least 15 minutes of
 * inactivity, or as nothing, and trackLaunch sends the matching events.
 */
package ru.mibetec.model.analytics.start_tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.jsonstorage.storedProperty
import dates.IsoDateFormatter
import time.Clock
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ClientAppLaunchedEvent
import ru.mibetec.model.analytics.events.ClientFirstVisitEvent
import config.DebugSettings

internal class AndroidAppStartTracker(
    private val application: Application,
    val clock: Clock,
    private val storage: JsonStorage,
) : AppStartTracker {
    /**
     * The date is stored as an ISO string through IsoDateFormatter and parsed back into a
     * DateTime; null means no launch has been recorded yet.
     */
    private var firstLaunchDate by storage.storedProperty("firstLaunchDate", {
        IsoDateFormatter.format(it)
    }, {
        DateTime(it)
    })

    private var previousLaunchDate by storage.storedProperty("previousLaunchDate", {
        IsoDateFormatter.format(it)
    }, {
        DateTime(it)
    })

    private var firstLaunch = firstLaunchDate == null

    /**
     * Every launch sends a ClientAppLaunchedEvent, and a first launch in a non-debug build also
     * sends ClientFirstVisitEvent.
     */
    private fun trackLaunch(isFirst: Boolean) {
        Analytics.track(ClientAppLaunchedEvent(isFirst))

        if (isFirst && DebugSettings.isDebug().not()) {
            Analytics.track(ClientFirstVisitEvent())
        }
    }

    override fun registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                val now = clock.now()
                // Both dates get the same moment, so the next start is measured against this first
                // one.
                if (firstLaunchDate == null) {
                    // Tracking the first launch.
                    firstLaunchDate = now
                    previousLaunchDate = now
                    trackLaunch(true)
                } else {
                    // Main stream of launches - when at least 15 minutes are passed since the previous launch
                    val previousLaunchDate = previousLaunchDate ?: now
                    val duration = Duration(previousLaunchDate, now)
                    // Example: the last stop was stored at 10:00 and a start comes at 10:20,
                    // giving 20 minutes, so a launch is sent and the date moves to 10:20. A start
                    // at 10:10 sends nothing and leaves the date unchanged.
                    if (duration.standardMinutes >= 15) {
                        this@AndroidAppStartTracker.previousLaunchDate = now
                        trackLaunch(false)
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // We will remember last activity stop event. It will be needed in case of app launch after 15+ minutes
                // of inactivity to estimate time delta between the launches.
                val now = clock.now()
                previousLaunchDate = now
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Do nothing
            }

            override fun onActivityResumed(activity: Activity) {
                // Do nothing
            }

            override fun onActivityPaused(activity: Activity) {
                // Do nothing
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Do nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Do nothing
            }
        })
    }
}

/*
 * Base for one analytics back end. A subclass names its [type] and must handle events and user
 * properties. Reacting to an opened link is optional, since the default does nothing.
 */
package analytics

import android.net.Uri
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * One analytics service. Analytics hands it the events and user properties addressed to its
 * [type].
 */
abstract class AnalyticsSystem {
    abstract val type: AnalyticsSystemType

    abstract fun logEvent(event: Event)

    abstract fun setUserProperty(property: UserProperty)

    /**
     * A link the app was opened with.
     */
    open fun onOpenUrl(url: Uri) {}
}

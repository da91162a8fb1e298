/*
 * Sends analytics events to the Facebook SDK. The constructor initialises the SDK, activates app
 * event tracking, adds verbose SDK logging when debug settings allow, and then creates the logger.
 * logEvent uses that logger to send each event's name with its built parameters.
 */
package app.analytics.facebook

import analytics.AnalyticsSystem
import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import config.DebugSettings
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class FacebookAnalyticsSystem(app: Application) : AnalyticsSystem() {

    private val logger: AppEventsLogger

    init {
        FacebookSdk.sdkInitialize(app)
        AppEventsLogger.activateApp(app)
        if (DebugSettings.isDebugEnabled()) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES)
        }
        // The logger is created only after sdkInitialize and activateApp have run, because
        // Facebook SDK objects expect the SDK to be initialised first.
        logger = AppEventsLogger.newLogger(app)
    }

    override val type: AnalyticsSystemType
        get() = AnalyticsSystemType.FACEBOOK

    override fun setUserProperty(
        property: UserProperty
    ) {
        return
    }

    override fun logEvent(
        event: Event
    ) {
        logger.logEvent(event.name, event.buildParams())
    }
}

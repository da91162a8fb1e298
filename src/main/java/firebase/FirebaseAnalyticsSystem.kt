/*
 * Forwards app analytics to Firebase Analytics. User properties become either the Firebase user id
 * or a named user property. Each logged event is turned into a parameter bundle, gets currency and
 * amount fields if it carries money, and gets the attribution's deep link and original referrer
 * while that attribution is present and not expired, before it is sent under the event's name.
 */
package firebase

import analytics.AnalyticsSystem
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.MonetaryEvent
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.attribution.AttributionProvider2

/**
 * Wrapper class for Firebase Analytics System implementation
 *
 */
class FirebaseAnalyticsSystem(
    context: Context,
    private val attributionProvider: AttributionProvider2
) : AnalyticsSystem() {
    private val firebaseAnalytics: FirebaseAnalytics
    override val type: AnalyticsSystemType =
        AnalyticsSystemType.FIREBASE

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Collection is switched on when each instance is built, and the change applies to the
        // single Firebase instance that getInstance returns.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    override fun setUserProperty(property: UserProperty) {
        // An id property goes through setUserId and not through setUserProperty.
        if (property is AnalyticsUserProperties.IdUserProperty) {
            firebaseAnalytics.setUserId(property.value)
        } else {
            firebaseAnalytics.setUserProperty(
                property.name,
                property.value
            )
        }
    }

    override fun logEvent(event: Event) {
        val params = event.buildParams()
        if (event is MonetaryEvent) {
            params.putString("currency", event.monetaryValue.currencyCode)
            params.putDouble("value", event.monetaryValue.amount.toDouble())
        }
        val lastAttribution = attributionProvider.getCurrentAttribution()
        // An absent or expired attribution adds no utm parameters.
        if (lastAttribution != null && !lastAttribution.isExpired) {
            params.putString(
                "last_utm_source",
                attributionProvider.getCurrentAttribution()?.deepLink
            )
            params.putString(
                "last_utm_campaign",
                attributionProvider.getCurrentAttribution()?.originalReferrer
            )
        }
        firebaseAnalytics.logEvent(event.name, params)
    }
}

package ru.mibetec.model.analytics.systems.dry_run

import analytics.AnalyticsSystem
import logging.Logger
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.MonetaryEvent
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.attribution.AttributionProvider2

/**
 * Logs events and user properties as debug output only. The attribution provider may be null, and
 * then no source or campaign is shown.
 */
class DryRunAnalytics(private val attributionProvider: AttributionProvider2?): AnalyticsSystem() {

    override val type = AnalyticsSystemType.DRY_RUN

    override fun logEvent(event: Event) {
        // For non-monetary events this is empty, so the log line only gets extra spaces.
        val monetaryValue = if (event is MonetaryEvent) "monetary value: ${event.monetaryValue}" else ""
        val sb = StringBuilder()
        // Attribution details are only appended when a non-empty attribution is known
        if (attributionProvider?.getCurrentAttribution()?.isOrganic == false) {
            // getCurrentAttribution() is read again for each field, so source and campaign can come
            // from different reads if attribution changes in between.
            sb.append(" Source: ${attributionProvider.getCurrentAttribution()?.deepLink}")
            sb.append(", Campaign: ${attributionProvider.getCurrentAttribution()?.originalReferrer}")
        }
        Logger.debug("DryRunAnalytics") { "Event: ${event.name} params: ${event.params()} $monetaryValue $sb" }
    }

    override fun setUserProperty(property: UserProperty) {
        Logger.debug("DryRunAnalytics") { "User property: ${property.name} = ${property.value}" }
    }

    companion object
}

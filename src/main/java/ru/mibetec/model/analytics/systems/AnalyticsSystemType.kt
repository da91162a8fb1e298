/*
 * The targets of events and properties; Analytics sends everything to DRY_RUN, whatever the target
 * list says.
 */
package ru.mibetec.model.analytics.systems

enum class AnalyticsSystemType {
    FIREBASE,
    ADJUST,
    POSTHOG,
    FACEBOOK,
    CHAT,
    DRY_RUN,
}

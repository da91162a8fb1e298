package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The registration's password was accepted, after [attemptCount] refused tries.
 */
class PasswordSubmitEvent(
    @AnalyticsParam("attempt_count") val attemptCount: Int,
) : Event("registration_password_submitted")

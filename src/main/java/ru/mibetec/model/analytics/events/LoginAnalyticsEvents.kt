/*
 * One success event with a user type, plus two shared instances, one per login screen, that differ
 * only in that type.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * A successful login; [userType] tells a person ("natural_person") from a store ("legal_person").
 */
class LoginSucceededEvent(@AnalyticsParam("user_type") val userType: String) : Event("login_success")

/**
 * Events of the person login screen.
 */
object LoginAnalyticsEvents {
    /**
     * Repeatable, so each track of this one instance sends it again.
     */
    val LOGIN_SUCCESS: Event = LoginSucceededEvent("natural_person")
}

/**
 * Events of the store login screen.
 */
object LoginEvents {
    val SUCCESS: Event = LoginSucceededEvent("legal_person")
}

/*
 * Holds the onboarding flow value that events report, sent lower-case.
 */
package ru.mibetec.model.analytics.events

object OnboardingEvents {
    /** Which onboarding the client goes through: the question survey or the screens. */
    enum class FlowType {
        SURVEY,
        SCREENS,
    }
}

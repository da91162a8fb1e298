package ru.mibetec.model.analytics

/**
 * Marks a field of an event as a parameter sent under [value].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsParam(val value: String)

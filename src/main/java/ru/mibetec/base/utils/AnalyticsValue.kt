package ru.mibetec.base.utils

import java.util.Locale

/**
 * Analytics values are lower case: "SAME_DAY" is sent as "same_day".
 */
fun String.toAnalyticsValue(): String = lowercase(Locale.US)

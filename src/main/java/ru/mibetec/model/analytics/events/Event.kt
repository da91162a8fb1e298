/*
 * Subclasses declare parameters as annotated fields, and params collects them by reflection up the
 * class chain. buildParams packs them into a Bundle for SDKs that take one. Analytics reads
 * systems and behavior to route an event, and each system asks nameFor for the name it reports.
 */
package ru.mibetec.model.analytics.events

import android.os.Bundle
import ru.mibetec.base.utils.toAnalyticsValue
import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import java.math.BigDecimal

/**
 * An analytics event: its [name], the names some systems know it by instead, the systems it is
 * sent to, and whether it is sent every time or only once per installation. Its parameters are
 * the fields marked with [AnalyticsParam].
 */
open class Event(
    val name: String,
    val alternativeNames: Map<AnalyticsSystemType, String> = mapOf(),
    val systems: List<AnalyticsSystemType> = listOf(AnalyticsSystemType.FIREBASE),
    val behavior: Behavior = Behavior.REPEATABLE,
) {
    /**
     * For Java subclasses: a set bit of [defaults] (bit 1 names, bit 2 systems, bit 3 behavior)
     * takes that argument's default, as Kotlin callers get by leaving it out.
     */
    constructor(
        name: String,
        alternativeNames: Map<AnalyticsSystemType, String>?,
        systems: List<AnalyticsSystemType>?,
        behavior: Behavior?,
        defaults: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        name,
        if (defaults and 2 != 0) mapOf() else alternativeNames!!,
        if (defaults and 4 != 0) listOf(AnalyticsSystemType.FIREBASE) else systems!!,
        if (defaults and 8 != 0) Behavior.REPEATABLE else behavior!!,
    )

    enum class Behavior {
        REPEATABLE,
        SINGLE,
    }

    /**
     * Example: with alternativeNames {ADJUST: "x"}, nameFor(ADJUST) is "x" and every other system
     * gets name.
     */
    fun nameFor(system: AnalyticsSystemType): String = alternativeNames[system] ?: name

    /**
     * The marked fields that have a value; enums are sent by their lower-case name.
     */
    fun params(): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        // Walks from the runtime class up to, but not including, Event, so Event's own properties
        // are never parameters.
        var type: Class<*>? = javaClass
        while (type != null && type != Event::class.java) {
            type.declaredFields.forEach { field ->
                val param = field.getAnnotation(AnalyticsParam::class.java) ?: return@forEach
                // Kotlin backing fields are private, so reflection must open them before reading.
                field.isAccessible = true
                val value = field.get(this) ?: return@forEach
                // A subclass's field is added first; if a superclass uses the same key, the
                // superclass's value replaces it.
                result[param.value] = if (value is Enum<*>) value.name.toAnalyticsValue() else value
            }
            type = type.superclass
        }
        return result
    }

    /**
     * Numbers go as long or double, so an Int 3 arrives as 3L. Booleans, strings and everything
     * else go as their toString.
     */
    fun buildParams(): Bundle {
        val bundle = Bundle()
        params().forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is BigDecimal -> bundle.putDouble(key, value.toDouble())
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}

/*
 * Converts loosely typed JSON values to strings, integers and doubles.
 */
package ru.mibetec.base.utils

/**
 * Reads a JSON value as the type the caller wants, whether the server sent it as a number or as
 * text: 5, 5.0 and "5" all read as the integer 5. A value that cannot be read so gives null.
 */
object JsonValueConverter {

    /**
     * Booleans become "true" or "false"; any other object gives null.
     */
    fun toStr(value: Any?): String? = when (value) {
        null -> null
        is String -> value
        is Number, is Boolean -> value.toString()
        else -> null
    }

    /**
     * Accepts whole numbers only, with strings trimmed first: 5.0 and "5.0" give 5, while 5.5 and
     * "abc" give null.
     */
    fun toInt(value: Any?): Int? = when (value) {
        is Int -> value
        is Number -> value.toDouble().takeIf { it % 1.0 == 0.0 }?.toInt()
        is String -> value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.takeIf { it % 1.0 == 0.0 }?.toInt()
        else -> null
    }

    fun toDouble(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
        else -> null
    }
}

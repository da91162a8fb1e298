/*
 * Converts a string into text with styling spans attached.
 */
package ru.mibetec.base.utils

/**
 * Turns a plain string into styled text, e.g. a label drawn on a rounded background.
 */
interface SpanFormatter {
    fun format(string: String): CharSequence
}

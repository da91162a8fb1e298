package ru.mibetec.base.utils

/**
 * Gives a text its look (spans) without changing its characters.
 */
interface SpanFormatter {
    fun format(string: String): CharSequence
}

/*
 * Provides the base for text lookup. Subclasses supply the locale, lookup by id and lookup by key.
 * Everything else is built on those three: filling named placeholders, printf formatting, filling
 * with spans, and key lookups that fall back to the key.
 */
package ru.mibetec.base.strings

import android.text.SpannableStringBuilder
import java.util.Locale

/**
 * Localized texts for presenters and view models. An implementation supplies the texts by resource
 * id and by key (server translations, resource names); templates name their values as "{key}".
 */
abstract class StringProvider {

    abstract val locale: Locale

    abstract fun getString(id: Int): String

    /**
     * The text stored under [key], or null when there is none.
     */
    abstract fun findString(key: String): String?

    fun getString(id: Int, params: Map<String, String?>): String = fillTemplate(getString(id), params)

    fun format(id: Int, params: Map<String, String?>): String = getString(id, params)

    /**
     * Positional printf-style arguments formatted with locale, e.g. "%d items" with 3 gives "3
     * items"; the map overloads instead fill "{key}" placeholders.
     */
    fun format(id: Int, vararg args: Any?): String = String.format(locale, getString(id), *args)

    fun getStringWithParams(id: Int, params: Map<String, String?>): String = getString(id, params)

    fun getFormattedString(stringId: Int, values: Map<String, String?>): String = getString(stringId, values)

    fun formatString(id: Int, params: Map<String, String?>): String = getString(id, params)

    /**
     * Like [format], but each value keeps its own spans.
     */
    fun formatSpanned(id: Int, params: Map<String, CharSequence?>): CharSequence {
        val result = SpannableStringBuilder(getString(id))
        params.forEach { (key, value) ->
            val placeholder = "{$key}"
            var index = result.indexOf(placeholder)
            // The search resumes after the inserted value, so a value that itself contains the
            // placeholder is not replaced again and the loop ends; a null value removes the
            // placeholder.
            while (index >= 0) {
                val replacement = value ?: ""
                result.replace(index, index + placeholder.length, replacement)
                index = result.indexOf(placeholder, index + replacement.length)
            }
        }
        return result
    }

    /** [formatSpanned] under the name the route optimization dialog calls it by. */
    @JvmName("getSpannedString")
    fun getString(id: Int, params: Map<String, CharSequence?>): CharSequence = formatSpanned(id, params)

    /**
     * Texts looked up by a code from the server fall back to the code itself.
     */
    fun getStringByKey(key: String): String = findString(key) ?: key

    fun getStringOrRawCode(code: String): String = findString(code) ?: code

    fun getErrorMessage(code: String): String = getStringOrRawCode(code)

    /**
     * Lowercases the code with a fixed locale first, so "NO_CONNECTION" looks up "no_connection"
     * whatever the device language.
     */
    fun getErrorText(code: String): String = getStringOrRawCode(code.lowercase(Locale.US))

    fun getLabelText(label: String): String = getStringOrRawCode(label)

    fun getLocalizedString(key: String): String = getStringOrRawCode(key)

    companion object {
        @JvmStatic
        fun fillTemplate(template: String, params: Map<String, String?>): String {
            var result = template
            // Each key replaces all its occurrences, key after key in map order; "{a} of {b}" with
            // only a="1" gives "1 of {b}", and a null value inserts an empty string.
            params.forEach { (key, value) -> result = result.replace("{$key}", value ?: "") }
            return result
        }
    }
}

/*
 * Persists the chosen country by enum name in its own preferences file; a stored name that no
 * longer matches a constant reads as no choice.
 */
package ru.mibetec.base.model.country

import android.content.Context

/**
 * Keeps the country the user chose. Until one is chosen, the build's default country is in effect.
 */
class CountryRepository(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("country", Context.MODE_PRIVATE)

    /** The chosen country, or null when none was chosen. */
    var selectedCountry: Country?
        get() = Country.fromName(preferences.getString(SELECTED_KEY, null))
        set(value) {
            // Null removes the key, which brings back the default; apply updates memory at once
            // and writes to disk later.
            preferences.edit().putString(SELECTED_KEY, value?.name).apply()
        }

    /** The chosen country, else the default one. */
    val effectiveCountry: Country
        get() = selectedCountry ?: Country.DEFAULT

    private companion object {
        const val SELECTED_KEY = "selected_country"
    }
}

/*
 * Lists the countries the service works in, each with its currency code, locale and whether the
 * global app serves it, and finds one from a stored or sent name.
 */
package ru.mibetec.base.model.country

import java.util.Locale

/**
 * A country the service works in: its currency and the locale its texts and formats use.
 */
enum class Country(
    val currencyCode: String,
    val systemLocale: Locale,
    /** Whether the service's global app serves this country too. */
    val isGlobalAppAvailable: Boolean
) {
    IN("INR", Locale("en", "IN"), true),
    RU("RUB", Locale("ru", "RU"), false),
    TR("TRY", Locale("tr", "TR"), true),
    MX("MXN", Locale("es", "MX"), true),
    KO("KRW", Locale("ko", "KR"), true),
    ID("IDR", Locale("in", "ID"), true),
    BR("BRL", Locale("pt", "BR"), true),
    TH("THB", Locale("th", "TH"), true),
    VN("VND", Locale("vi", "VN"), true),
    PH("PHP", Locale("en", "PH"), true);

    /**
     * DEFAULT is what CountryRepository falls back to; fromName matches the constant's name, not
     * its currency or locale, so "in" and "IN" give IN while "INR" gives null.
     */
    companion object {
        /** The country this build serves when none was chosen. */
        @JvmField
        val DEFAULT = IN

        /** Case-insensitive match on the name; null for an unknown or null name. */
        @JvmStatic
        fun fromName(name: String?): Country? = entries.find { it.name.equals(name, ignoreCase = true) }
    }
}

/*
 * Hands out the effective country, read afresh from CountryRepository on every call, and keeps the
 * newest instance in a static field for code that has none.
 */
package ru.mibetec.base.model.country

/**
 * Gives the country in effect. The last one created is also reachable statically, for code that is
 * not handed one.
 */
class CountryProvider(private val repository: CountryRepository) {

    init {
        // Each new provider replaces the static one, so instance() returns whichever was built
        // last.
        current = this
    }

    fun country(): Country = repository.effectiveCountry

    fun getCountry(): Country = country()

    fun getCurrentCountry(): Country = country()

    companion object {
        @Volatile
        private var current: CountryProvider? = null

        @JvmStatic
        fun instance(): CountryProvider =
            current ?: throw IllegalStateException("No CountryProvider was created yet")

        @JvmStatic
        fun getInstance(): CountryProvider = instance()
    }
}

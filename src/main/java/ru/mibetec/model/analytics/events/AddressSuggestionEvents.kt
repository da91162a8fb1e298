package ru.mibetec.model.analytics.events

/** Names used when address suggestions are reported. */
object AddressSuggestionEvents {
    /** The kind of order form the address is picked for. */
    enum class UseContext { Create, Repeat, Edit }
}

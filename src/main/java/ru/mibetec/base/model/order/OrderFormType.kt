/*
 * Lists the kinds of order form with their server labels and parses a label back to a kind.
 */
package ru.mibetec.base.model.order

/**
 * The kinds of order form, by the label the server uses for each.
 */
enum class OrderFormType(val label: String) {
    ASAP("asap"),
    STANDARD("standard"),
    SAME_DAY("same_day"),
    HYPERLOCAL("hyperlocal"),
    TRUCKS("trucks");

    /** Same-day orders are delivered within a chosen interval of the day. */
    val isSameday: Boolean
        get() = this == SAME_DAY

    /**
     * fromLabel("Same_Day") gives SAME_DAY; null or an unknown label gives null.
     */
    companion object {
        /** Case-insensitive; null for an unknown label. */
        @JvmStatic
        fun fromLabel(label: String?): OrderFormType? = entries.find { it.label.equals(label, ignoreCase = true) }
    }
}

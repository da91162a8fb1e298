package ru.mibetec.model.holiday

/**
 * A holiday the app decorates itself for: the buyout button's icon, the empty orders page and the
 * launcher icon follow it.
 */
enum class Holiday {
    NEW_YEAR,
    DIWALI
}

/*
 * Keeps a server phone number as a plain or masked variant, compared by variant and text.
 */
package ru.mibetec.base.model.phone

/**
 * A phone number as the server sends it. A masked number hides some digits, so it can be shown
 * but neither dialled nor formatted for chat.
 */
sealed class PhoneNumber(val raw: String) {

    class Plain(raw: String) : PhoneNumber(raw)

    class Masked(raw: String) : PhoneNumber(raw)

    /**
     * Plain("1") and Masked("1") are unequal, though they share a hash.
     */
    override fun equals(other: Any?): Boolean =
        other is PhoneNumber && other.javaClass == javaClass && other.raw == raw

    override fun hashCode(): Int = raw.hashCode()

    override fun toString(): String = raw
}

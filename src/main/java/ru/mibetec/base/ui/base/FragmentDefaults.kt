/*
 * Stores per-fragment onComplete callbacks in a shared weak map keyed by the fragment instance.
 */
package ru.mibetec.base.ui.base

import java.util.WeakHashMap

/**
 * Gives a fragment an [onComplete] callback of type [T], set by whoever creates the fragment and
 * read by its presenter. The callback lives with the fragment instance only (it is not saved in
 * the arguments), so a fragment recreated by the system has none.
 */
interface FragmentDefaults<T> {
    var onComplete: T
        /**
         * The cast is unchecked, so only a missing or null entry raises the error.
         */
        @Suppress("UNCHECKED_CAST")
        get() = callbacks[this] as? T ?: error("${javaClass.simpleName} was created without its onComplete callback")
        set(value) {
            callbacks[this] = value
        }

    private companion object {
        /**
         * Weak keys let an entry go once its fragment is collected.
         */
        val callbacks = WeakHashMap<Any, Any?>()
    }
}

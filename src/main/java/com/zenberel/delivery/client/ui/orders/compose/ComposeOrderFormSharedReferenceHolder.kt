/*
 * Loads a compose form through ComposeOrder and caches it in a process-wide map keyed by origin
 * and reference order id. Every holder made for the same key therefore reads the same form.
 * loadForm must complete before form is read, and isFormLoaded tells whether it has. A second
 * static slot, current, holds the key last loaded or passed to setData, and currentForm looks the
 * form up by it without needing a holder.
 */
package com.zenberel.delivery.client.ui.orders.compose

import io.reactivex.Completable
import ru.mibetec.model.compose_order.ComposeOrder
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.local.Order

/**
 * Hands one form to the root screen and to every block of it. The loaded forms are kept per origin
 * and order for as long as the process lives, so a recreated screen or block finds the form the
 * client was filling in.
 */
class ComposeOrderFormSharedReferenceHolder(
    private val origin: ComposeOrderOrigin,
    private val referenceOrderId: Order.Id?,
    private val composeOrder: ComposeOrder,
) {
    /**
     * Recomputed on every read. Because Key is a data class, equal origin and order id give equal
     * keys; for example, NEW with no order always maps to Key(NEW, null).
     */
    private val key get() = Key(origin, referenceOrderId?.value)

    val isFormLoaded: Boolean get() = forms.containsKey(key)

    /** The form; read only once it is loaded. */
    val form: ComposeOrderForm
        get() = forms[key] ?: throw IllegalStateException("Compose form for $origin is not loaded")

    /** The form, as the instructions screen of an address reads it. */
    fun get(): ComposeOrderForm = form

    fun loadForm(): Completable =
        composeOrder.loadForm(origin, referenceOrderId)
            .doOnSuccess {
                // A reload for the same key replaces the earlier form, and the loaded key becomes
                // the current one.
                forms[key] = it
                current = key
            }
            .ignoreElement()

    private data class Key(val origin: ComposeOrderOrigin, val orderId: Long?)

    companion object {
        private val forms = java.util.concurrent.ConcurrentHashMap<Key, ComposeOrderForm>()

        @Volatile
        private var current: Key? = null

        /** Remembers which form the screen on top shows, for blocks recreated without it. */
        @JvmStatic
        fun setData(origin: ComposeOrderOrigin, referenceOrderId: Order.Id?) {
            current = Key(origin, referenceOrderId?.value)
        }

        /** The form of the screen last on top, or null when none is loaded. */
        @JvmStatic
        fun currentForm(): ComposeOrderForm? = current?.let { forms[it] }
    }
}

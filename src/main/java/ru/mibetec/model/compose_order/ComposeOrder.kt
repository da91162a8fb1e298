/*
 * An interface whose operations all return Rx types. Loading and deleting name the form by its
 * ComposeOrderOrigin, and saving takes the whole form.
 */
package ru.mibetec.model.compose_order

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.local.Order

/**
 * The order forms of the app: opened from their stored draft (or from the order edited or
 * repeated), kept as drafts while filled in, and dropped when done.
 */
interface ComposeOrder {
    fun loadForm(origin: ComposeOrderOrigin, referenceOrderId: Order.Id?): Single<ComposeOrderForm>

    fun saveForm(form: ComposeOrderForm): Completable

    fun deleteForm(origin: ComposeOrderOrigin, editedOrder: Order?): Completable
}
